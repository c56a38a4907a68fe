/*
 * Shows the saved favorite bollards, sorted by symbol, in a RecyclerView with a floating action
 * menu beside it. Its views, store and adapter must be assigned before setupViews runs, because
 * setupViews fills the list and installs the listeners that call back into this class. An adding
 * mode, held in addingStops, switches list taps from navigation to selection. A tap then stores
 * the view and reveals addFab, and launchSelectedBollard starts the floating service for that
 * bollard. Leaving the mode, for example by closing the menu, restores navigation and reloads the
 * list. Search state changes also reload the list, and a move from state 0 to state 1 is posted on
 * the event bus.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvazo.pekawirtualnymonitor.PekaMonitorBaseApplication;
import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.adapter.recycler.FavoriteItemsListAdapter;
import com.velvazo.pekawirtualnymonitor.common.DividerItemDecoration;
import com.velvazo.pekawirtualnymonitor.common.store.FavoriteBollardStore;
import com.velvazo.pekawirtualnymonitor.common.data.model.SavedBollard;
import com.velvazo.pekawirtualnymonitor.event.RefreshEvent;
import com.velvazo.pekawirtualnymonitor.event.ResetViewEvent;
import com.velvazo.pekawirtualnymonitor.event.StateChangedEvent;
import com.velvazo.pekawirtualnymonitor.floating.FloatingMenuLauncher;
import com.velvazo.pekawirtualnymonitor.view.FavoriteItemView;
import com.velvazo.pekawirtualnymonitor.widget.MessageDialog;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.Collections;
import java.util.List;

public class FavoriteSearchListFragment extends Fragment implements SearchStateListener {
  static String TAG = "FavoriteSearchFragment";

  /**
   * Set only by rememberSelection while adding mode is on, and read by launchSelectedBollard.
   */
  private View selectedView;

  /**
   * This field and those below are dereferenced by setupViews and the helpers it calls, so all of
   * them must be assigned first.
   */
  protected RecyclerView recyclerView;
  protected FavoriteBollardStore favoriteStore;
  protected FavoriteItemsListAdapter adapter;
  protected TextView emptyText;
  protected LinearLayout fabLayout;
  protected FloatingActionMenu fabMenu;
  protected FloatingActionButton cloudFab;
  protected FloatingActionButton addFab;
  protected FloatingActionButton searchFab;
  protected FloatingActionButton chevronFab;
  protected FloatingActionButton helpFab;
  protected ProgressBarCircularIndeterminate progressBar;

  /**
   * Decides which branch toggleAddingMode takes and whether rememberSelection keeps a tap.
   */
  private boolean addingStops = false;

  /**
   * The spinner is shown and the empty text hidden first. showItems, reached through
   * loadFavorites, then hides the spinner and shows the empty text only when nothing was loaded.
   */
  protected void setupViews() {
    setProgressVisibility(View.VISIBLE);
    emptyText.setVisibility(View.INVISIBLE);
    setupFabIcons();
    setupRecyclerView();
    loadFavorites();
    adapter.setTouchListener(new ItemTouchListener(this));
    adapter.setClickListener(new ResetFabOnClickListener(this));
    fabMenu.setOnMenuToggleListener(new FabMenuToggleListener(this));
    showFabAnimated();
  }

  /**
   * Puts the FAB layout back at zero translation and visible, reversing a hide. Any exception is
   * only logged, so an item click cannot crash here.
   */
  protected void resetFabState() {
    try {
      fabLayout.setTranslationX(0);
      fabLayout.setVisibility(View.VISIBLE);
      fabLayout.animate().translationX(0).setDuration(10);
    } catch (Exception e) {
      Log.e(TAG, "Error resetting FAB state: " + e.toString());
    }
  }

  /**
   * addFab starts hidden and appears only after an item is picked in adding mode. The cloud and
   * help icons are drawn larger (27 and 25 dp) than the 15 dp ones.
   */
  private void setupFabIcons() {
    addFab.setVisibility(View.GONE);
    cloudFab.setVisibility(View.VISIBLE);
    addFab.setImageDrawable(
        new IconicsDrawable(
            getActivity(),
            GoogleMaterial.Icon.gmd_add
        )
            .color(Color.WHITE)
            .sizeDp(15));
    cloudFab.setImageDrawable(
        new IconicsDrawable(
            getActivity(),
            GoogleMaterial.Icon.gmd_cloud)
            .color(Color.WHITE)
            .sizeDp(27));
    searchFab.setImageDrawable(
        new IconicsDrawable(
            getActivity(),
            GoogleMaterial.Icon.gmd_search)
            .color(Color.WHITE)
            .sizeDp(15));
    chevronFab.setImageDrawable(
        new IconicsDrawable(
            getActivity(),
            GoogleMaterial.Icon.gmd_chevron_right)
            .color(Color.WHITE)
            .sizeDp(15));
    helpFab.setImageDrawable(
        new IconicsDrawable(
            getActivity(),
            GoogleMaterial.Icon.gmd_help_outline)
            .color(Color.WHITE)
            .sizeDp(25));
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * On API 16 and newer the layout slides in from the right edge. Older versions just make it
   * visible.
   */
  private void showFabAnimated() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      getActivity().runOnUiThread(new ShowFabRunnable(this));
    } else {
      fabLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The animated branch also leaves adding mode and closes the menu; the branch for older versions
   * only hides the layout.
   */
  protected void hideFab() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      getActivity().runOnUiThread(new HideFabRunnable(this));
    } else {
      fabLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Reads the store synchronously, sorts the list in place by symbol, then displays it. A null
   * list passes through both sortItems and showItems.
   */
  protected void loadFavorites() {
    List<SavedBollard> items = favoriteStore.getAllBollards();
    sortItems(items);
    showItems(items);
  }

  protected void toggleAddingMode() {
    if (!addingStops) {
      enterAddingMode();
    } else {
      exitAddingMode();
    }
  }

  /**
   * Takes the user to the search page.
   */
  protected void onSearchClicked() {
    PekaMonitorBaseApplication.getEventBus().post(new ResetViewEvent());
  }

  protected void postRefreshEvent() {
    PekaMonitorBaseApplication.getEventBus().post(new RefreshEvent());
  }

  /**
   * helpFab stays disabled until the menu opens again, when FabMenuToggleListener re-enables it.
   * The dialog's body is the inflated about layout.
   */
  protected void openAboutDialog() {
    helpFab.setEnabled(false);
    fabMenu.close(true);
    View aboutContent = getActivity()
        .getLayoutInflater()
        .inflate(R.layout.dialog_about_peka_cloud, null);
    MessageDialog dlg = new MessageDialog(
        getActivity(),
        getString(R.string.peka_cloud_fab_about_dialog_content_heading),
        "",
        aboutContent
    );
    dlg.setAcceptText(getString(android.R.string.ok));
    dlg.show();
  }

  /**
   * Item clicks stop navigating so they can act as selections, and the cloud button turns into a
   * clear button with a new label.
   */
  private void enterAddingMode() {
    adapter.setNavigateOnClick(false);
    cloudFab.setImageDrawable(
        new IconicsDrawable(
            getActivity(),
            GoogleMaterial.Icon.gmd_clear)
            .color(Color.WHITE)
            .sizeDp(15));
    Toast.makeText(
        getActivity(),
        getActivity().getString(R.string.peka_cloud_peka_choose_stop_from_list),
        Toast.LENGTH_SHORT).show();
    cloudFab.setLabelText(getString(R.string.peka_cloud_fab_stop_addition));
    addingStops = true;
  }

  /**
   * Reverses enterAddingMode and reloads the list. Callers include toggleAddingMode, the menu
   * closing, launchSelectedBollard and the animated hide.
   */
  final void exitAddingMode() {
    adapter.setNavigateOnClick(true);
    adapter.clearSelection();
    resetItems();
    addFab.setVisibility(View.GONE);
    cloudFab.setLabelText(getString(R.string.peka_cloud_fab_start_cloud_addition));
    cloudFab.setImageDrawable(
        new IconicsDrawable(
            getActivity(),
            GoogleMaterial.Icon.gmd_cloud)
            .color(Color.WHITE)
            .sizeDp(27));
    addingStops = false;
  }

  void rememberSelection(View view) {
    // Outside adding mode a tap is ignored here, so addFab stays hidden.
    if (addingStops) {
      addFab.setVisibility(View.VISIBLE);
      selectedView = view;
    }
  }

  /**
   * Only a FavoriteItemView selection launches anything. Any other non-null view does nothing, and
   * null shows a short toast.
   */
  protected void launchSelectedBollard() {
    if (selectedView != null) {
      if (selectedView instanceof FavoriteItemView) {
        FavoriteItemView itemView = (FavoriteItemView) selectedView;
        FloatingMenuLauncher.launchFloatingService(getActivity(), itemView.getBollard());
        exitAddingMode();
        fabMenu.close(true);
      }
    } else {
      Toast.makeText(getActivity(), "Nie wybrano elementu", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Shows the loading state again before reloading, so the old empty text is not left visible
   * meanwhile.
   */
  protected void resetItems() {
    setProgressVisibility(View.VISIBLE);
    emptyText.setVisibility(View.INVISIBLE);
    loadFavorites();
  }

  /**
   * The adapter is cleared before adding, so a reload replaces the items rather than adding to
   * them. Null and empty lists both show the empty text.
   */
  protected void showItems(List<SavedBollard> items) {
    setProgressVisibility(View.INVISIBLE);
    adapter.clearItems();
    if (items != null) adapter.addItems(items);
    emptyText.setVisibility(
        items == null || items.size() == 0
            ? View.VISIBLE
            : View.INVISIBLE
    );
  }

  private void setupRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(
        new DividerItemDecoration(
            getActivity(),
            LinearLayoutManager.VERTICAL));
  }

  protected void setProgressVisibility(int visibility) {
    // Below API 15 the progress bar is never touched, so it keeps whatever visibility its layout
    // gave it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
      progressBar.setVisibility(visibility);
    }
  }

  @Override
  public void onSearchStateChanged(int oldState, int newState) {
    // The list is reloaded on every state change, before the transition check.
    resetItems();
    handleStateChange(oldState, newState);
  }

  public void handleStateChange(int oldState, int newState) {
    // Only the transition from state 0 to state 1 is announced on the event bus
    if (oldState == 0 && newState == 1) {
      PekaMonitorBaseApplication.getEventBus().post(new StateChangedEvent());
    }
  }

  private void sortItems(List<SavedBollard> data) {
    if (data != null) {
      // Sorts the caller's list in place, so loadFavorites passes the sorted list on to showItems.
      Collections.sort(data, new BollardNameComparator());
    }
  }
}
