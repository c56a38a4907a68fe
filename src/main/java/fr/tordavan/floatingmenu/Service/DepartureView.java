/*
 * Wires an inflated departure layout to its data and controls. bind looks up the child views,
 * fills the toolbar with the stop title and code, hides the empty, error, progress and ad views,
 * and attaches the swipe-refresh, minimise and close handlers. It then starts the refresh spinner
 * and schedules a first fetch through small Runnable helpers. Each later swipe goes through
 * fetchDepartures again, which hands the list, the error title and the refresh layout to the REST
 * client's listeners.
 */
package fr.tordavan.floatingmenu.Service;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.common.service.DepartureListeners;
import com.velvazo.pekawirtualnymonitor.common.api.ApplicationRestClient;
import com.velvazo.pekawirtualnymonitor.common.util.DimensionUtil;
import com.velvazo.pekawirtualnymonitor.common.util.DrawableUtil;
import com.gc.materialdesign.views.ProgressBarDeterminate;
import com.google.android.gms.ads.AdView;
import com.google.common.base.Function;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import fr.tordavan.floatingmenu.ImageIds;
import fr.tordavan.floatingmenu.ViewIds;

public class DepartureView {

    ListView                               departureList;
    TextView                               emptyText;
    ProgressBarDeterminate                 progressBar;
    AdView                                 adView;
    Toolbar                                toolbar;
    TextView                               errorTitle;
    SwipeRefreshLayout refreshLayout;

    LinearLayout wrapper;
    ImageView closeButton, minimiseButton;
    private String title;
    private String subtitle;

    /**
     * Must run before any fetch, because the listeners and tasks it creates read the fields set
     * here. pekaCode serves both as the toolbar subtitle and as the code every fetch asks for.
     */
    public void bind(Context context, String pekaCode, String pekaTitle, LinearLayout layout, Function<Object, Object> minimiseAction, Function<Object, Object> closeAction) {
        this.subtitle = pekaCode;
        this.title = pekaTitle;
        this.departureList = (ListView) layout.findViewById(ViewIds.activity_departure_list_view);
        this.adView = (AdView) layout.findViewById(ViewIds.activity_departure_ad_view);
        this.toolbar = (Toolbar) layout.findViewById(ViewIds.custom_toolbar);
        this.progressBar = (ProgressBarDeterminate) layout.findViewById(ViewIds.activity_departure_refreshing_progress_bar);
        this.errorTitle = (TextView) layout.findViewById(ViewIds.activity_departure_refreshing_progress_bar_error_title);
        this.emptyText = (TextView) layout.findViewById(ViewIds.activity_departure_no_items);
        this.refreshLayout = (SwipeRefreshLayout) layout.findViewById(ViewIds.activity_departure_swipe_refresh_layout);

        // These views sit in the toolbar area; the wrapper that holds the minimise and close
        // buttons is made visible below.
        this.wrapper = (LinearLayout) layout.findViewById(ViewIds.custom_toolbar_peka_cloud_ll_wrapper);
        this.minimiseButton = (ImageView) layout.findViewById(ViewIds.custom_toolbar_peka_cloud_minimise);
        this.closeButton = (ImageView) layout.findViewById(ViewIds.custom_toolbar_peka_cloud_close);

        toolbar.setTitle(pekaTitle);
        toolbar.setSubtitle(pekaCode);
        toolbar.setSubtitleTextColor(Color.WHITE);
        toolbar.setTitleTextColor(Color.WHITE);
        this.emptyText.setVisibility(View.GONE);
        // Posted to the layout's message queue rather than called directly, so setRefreshing runs
        // after bind has returned.
        this.refreshLayout.post(new RefreshingIndicatorTask(this));
        this.errorTitle.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.adView.setVisibility(View.GONE);
        this.wrapper.setVisibility(View.VISIBLE);
        // The listener captures this context and code, so a swipe refetches the same stop until
        // bind is called again.
        this.refreshLayout.setOnRefreshListener(new DepartureRefreshListener(this, context, pekaCode));

        // Both buttons end up 25 dp in size: the minimise image is resized to 25 dp converted to
        // pixels, and the close icon is drawn white at 25 dp directly.
        this.minimiseButton.setImageDrawable(DrawableUtil.resizeDrawable(android.support.v4.content.ContextCompat.getDrawable(context, ImageIds.ic_publish_white_48dp), context, DimensionUtil.dpToPx(context, 25), DimensionUtil.dpToPx(context, 25)));
        this.closeButton.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_clear)
                .color(Color.WHITE)
                .sizeDp(25));

        this.bindActions(minimiseAction, closeAction);

        // The first fetch is delayed by 10 ms on a Handler tied to the calling thread's Looper, so
        // it runs after bind has returned and every field it reads is set.
        new Handler().postDelayed(new DepartureFetchTask(this, context, pekaCode), 10L);
    }

    private void bindActions(Function<Object, Object> minimiseAction, Function<Object, Object> closeAction) {
        this.minimiseButton.setOnClickListener(new MinimiseClickListener(this, minimiseAction));
        this.closeButton.setOnClickListener(new CloseClickListener(this, closeAction));
    }

    /**
     * Each call creates a client for the given context and requests times for the code. The
     * success listener gets the list view and the refresh layout; the error listener gets the
     * error title and the refresh layout.
     */
    protected void fetchDepartures(Context context, String bollardSymbol) {
        ApplicationRestClient.create(context).getTimes(bollardSymbol, DepartureListeners.createSuccessListener(this.departureList, context, this.refreshLayout), DepartureListeners.createErrorListener(this.errorTitle, this.refreshLayout));
    }


}
