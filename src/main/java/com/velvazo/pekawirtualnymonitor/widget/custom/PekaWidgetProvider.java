package com.velvazo.pekawirtualnymonitor.widget.custom;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.velvazo.pekawirtualnymonitor.PekaMonitorBaseApplication;
import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.activity.MainActivity_;
import com.velvazo.pekawirtualnymonitor.activity.widget.WidgetConfigureActivity_;
import com.velvazo.pekawirtualnymonitor.common.data.model.SavedBollard;
import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.common.prefs.BollardCacheStore;
import com.velvazo.pekawirtualnymonitor.notification.MainThreadToast;
import com.velvazo.pekawirtualnymonitor.notification.ToastShower;
import com.google.common.eventbus.Subscribe;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PekaWidgetProvider
 */
public class PekaWidgetProvider extends AppWidgetProvider {

    /**
     * Called through the event bus when a factory's list changes, so the widget reloads its list
     * rows.
     */
    @Subscribe
    public void onEvent(DataChangedEvent event) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_peka_initial_layout);
        views.setViewVisibility(R.id.widget_listview, View.VISIBLE);
        widgetManager.partiallyUpdateAppWidget(event.widgetId, views);

        widgetManager.notifyAppWidgetViewDataChanged(event.widgetId, R.id.widget_listview);
    }

    /**
     * Broadcast action sent when the refresh button of a widget is clicked.
     */
    public static String refreshWidgetAction = "com.velvazo.pekawirtualnymonitor.REFRESH_WIDGET_BUTTON";

    /**
     * Broadcast action sent when the logo icon of a widget is clicked.
     */
    public static String logoWidgetAction = "com.velvazo.pekawirtualnymonitor.LOGO_WIDGET_BUTTON";


    private static final Logger logger = LoggerFactory.getLogger(PekaWidgetProvider.class);

    @Override
    public void onUpdate(Context context, AppWidgetManager widgetManager, int[] appWidgetIds) {
        if (toaster == null)
            toaster = MainThreadToast.create(context);
        if (preferences == null)
            preferences = new AppPreferences(context);
        // The context must be stored before registering, because onEvent uses this field.
        this.context = context;

        // Each broadcast gets a new provider instance; only the newest stays on the bus.
        if (registered != null) PekaMonitorBaseApplication.getEventBus().unregister(registered);
        registered = this;
        PekaMonitorBaseApplication.getEventBus().register(this);

        // On API 10 and lower only a toast is shown and no widget views are set up, though the bus
        // registration above has already happened.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            toaster.show(context, "Widget współpracuje z wersją systemu Android 4.0 i wyższą");
            return;
        }


        // Get all ids
        ComponentName thisWidget = new ComponentName(context, PekaWidgetProvider.class);
        int[] allWidgetIds = widgetManager.getAppWidgetIds(thisWidget);
        for (int widgetId : allWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_peka_initial_layout);

            Intent widgetConfigIntent = new Intent(context, PekaWidgetProvider.class);
            widgetConfigIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            widgetConfigIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            // Request code 0 makes all widgets share one PendingIntent; FLAG_UPDATE_CURRENT
            // overwrites its ids with this call's appWidgetIds.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, widgetConfigIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // attach pending intent to text view
            remoteViews.setOnClickPendingIntent(R.id.widget_text_tv, pendingIntent);


            // Register an onClickListener for Reloading Departures
            Intent clickRefreshIntent = new Intent(refreshWidgetAction);
            clickRefreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            // The widgetId request code keeps a separate PendingIntent per widget, because extras
            // are ignored when PendingIntents are matched.
            PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, widgetId, clickRefreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.widget_example_button, actionPendingIntent);


            // Set up the intent that starts the WidgetService, which will
            // provide the views for this collection.
            Intent intent = new Intent(context, WidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            // When intents are compared, the extras are ignored, so we need to embed the extras
            // into the data so that the extras will not be ignored.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            remoteViews.setRemoteAdapter(widgetId, R.id.widget_listview, intent);

            // The empty view is displayed when the collection has no items. It
            // should be a sibling of the collection view.
            remoteViews.setEmptyView(R.id.widget_listview, R.id.widget_no_data);

            PendingIntent piLogoBroadcast = PendingIntent.getBroadcast(context, 0 /*no requestCode*/, new Intent(logoWidgetAction), PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.widget_logo_icon, piLogoBroadcast);

            // the logo click is then bound to opening the main activity
            Intent mainAppIntent = new Intent(context, MainActivity_.class);
            mainAppIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            // The per-widget data URI makes each widget's intent distinct, so request code 0 still
            // gives every widget its own PendingIntent.
            mainAppIntent.setData(Uri.withAppendedPath(Uri.parse("abc://widget/id/"), String.valueOf(widgetId)));
            PendingIntent piLogoIntent = PendingIntent.getActivity(context, 0, mainAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // This binding replaces the logo broadcast set just above, so a logo click opens the
            // main activity.
            remoteViews.setOnClickPendingIntent(R.id.widget_logo_icon, piLogoIntent);


            // Register an onClickListener opening the widget configuration
            Intent intentConfigureButton = WidgetConfigureActivity_.createIntent(context).withWidgetId(widgetId).get();
            PendingIntent pendingIntentConfigureButton = PendingIntent.getActivity(context, widgetId, intentConfigureButton, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.widget_configuration_icon, pendingIntentConfigureButton);


            widgetManager.updateAppWidget(widgetId, remoteViews);

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts, such as onUpdate, before the custom
        // actions are checked.
        super.onReceive(context, intent);
        if (preferences == null)
            preferences = new AppPreferences(context);

        if (refreshWidgetAction.equals(intent.getAction())) {
            // If the extra is missing, widgetId is -1, and factories ignore that id.
            int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_peka_initial_layout);
            // Get all ids
            ComponentName thisWidget = new ComponentName(context, PekaWidgetProvider.class);
            int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            logger.info("PekaWidgetProvider.onReceive() REFRESH: widgetId " + widgetId);

            remoteViews.setTextViewText(R.id.widget_bollard_name, buildBollardText(BollardCacheStore.getBollard(preferences, widgetId)));
            // gets short HM
            remoteViews.setTextViewText(R.id.widget_text_tv, DateTime.now().toString().substring(11, 16));

            remoteViews.setViewVisibility(R.id.widget_listview, View.INVISIBLE);
            // A partial update changes only the stop name, the time and the list's visibility, and
            // keeps the list adapter and click bindings set in onUpdate.
            appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);

            appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.widget_listview);


            // notifies list factories subscribed on the event bus
            PekaMonitorBaseApplication.getEventBus().post(new WidgetRefreshEvent().setWidgetId(widgetId));

        }

        if (logoWidgetAction.equals(intent.getAction())) {
        }
    }


    /**
     * For symbol "XY01" and name "Main" the text is "XY01 Main": bold over 0 to 4 and half size
     * over 5 to 9. A null bollard gives empty text.
     */
    private SpannableStringBuilder buildBollardText(SavedBollard bollard) {

        CharSequence sourceText = "";

        if (bollard != null) {
            String name = bollard.getName();
            String symbol = bollard.getSymbol();

            // sets proper spans
            sourceText = symbol + " " + name;
            // build span from editText
            SpannableStringBuilder sbBuffer = new SpannableStringBuilder(sourceText);
            sbBuffer.setSpan(new StyleSpan(Typeface.BOLD), 0, symbol.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sbBuffer.setSpan(new RelativeSizeSpan(0.5F), sbBuffer.length() - name.length(), sbBuffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return sbBuffer;
        }
        return new SpannableStringBuilder(sourceText);
    }


    ToastShower toaster;
    AppPreferences preferences;
    Context context;
    private static PekaWidgetProvider registered;
}
