/*
 * Shows the saved search history in a ListView through a SelectableAdapter filled from
 * HistoryStore. A tap opens an entry, a multi-choice action mode acts on the selected rows, and a
 * dialog can clear every entry. The view and collaborator fields are not assigned in this class,
 * and setupViews dereferences them, so they must be set before it runs. While the action mode is
 * open, DepartureHolder events go out on the default EventBus, and a search state change reloads
 * the list and may post a SearchStateEvent.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvazo.pekawirtualnymonitor.PekaMonitorBaseApplication;
import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.activity.AboutActivity_;
import com.velvazo.pekawirtualnymonitor.adapter.SelectableAdapter;
import com.velvazo.pekawirtualnymonitor.common.search.SearchHistoryEntry;
import com.velvazo.pekawirtualnymonitor.common.util.AdUtil;
import com.velvazo.pekawirtualnymonitor.event.SearchStateEvent;
import com.velvazo.pekawirtualnymonitor.notification.ToastShower;
import com.velvazo.pekawirtualnymonitor.service.HistoryStore;
import com.velvazo.pekawirtualnymonitor.service.ItemNavigator;
import com.velvazo.pekawirtualnymonitor.widget.toolbar.DepartureHolder;
import com.velvazo.pekawirtualnymonitor.widget.toolbar.FullScreenMode;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdView;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.List;

/**
 * Fragment that contains search history. All persisted search entries are shown
 * here. Entries history can be deleted partially (by selecting the entries) or
 * completely (all entries). Clearing of history is done using
 * {@link HistoryStore}.
 */
public class SearchHistoryFragment extends Fragment implements SearchStateListener {

    protected ListView listView;

    protected AdView adView;

    protected FloatingActionButton fabDelete;

    protected FloatingActionButton fabHearing;

    protected FloatingActionButton fabHelp;

    protected HistoryStore historyStore;

    protected ItemNavigator itemNavigator;

    protected ToastShower toastShower;

    protected ProgressBarCircularIndeterminate progressBar;

    protected  TextView emptyView;

    /**
     * Holds both the rows and the selection state, and the multi-choice listener keeps that state
     * in step with the ListView's checked items.
     */
    protected SelectableAdapter adapter;

    protected void setupViews() {
        setProgressVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        // The adapter must exist before setupListView attaches it and before loadHistory fills it
        // through showResults.
        adapter = new SelectableAdapter(getActivity(),
                R.layout.listview_item_search);
        fabDelete.setImageDrawable(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_delete)
                .color(Color.WHITE).sizeDp(19));
        fabHearing.setImageDrawable(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_hearing)
                .color(Color.WHITE).sizeDp(19));
        fabHelp.setImageDrawable(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_help_outline).color(Color.WHITE).sizeDp(19));
        setupListView();
        loadHistory();
        AdUtil.loadAd(adView);
        // The ad is loaded and then paused at once. onResume resumes it and onPause pauses it
        // again.
        AdUtil.pauseAd(adView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // adView is not assigned in this class, so each ad call checks for null.
        if (adView != null) {
            AdUtil.pauseAd(adView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            AdUtil.resumeAd(adView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            AdUtil.destroyAd(adView);
        }
    }

    protected void openAbout() {
        AboutActivity_.intent(getActivity()).start();
    }

    protected void openAboutFromFab() {
        AboutActivity_.intent(getActivity()).start();
    }

    protected void showDeleteConfirmation() {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
        dialog.setTitle(getString(R.string.fragment_search_history_delete_dialog_header));
        dialog.setMessage(getString(R.string.fragment_search_history_delete_dialog_content));
        // Yes clears every stored entry and reloads, so the list drops to empty and the empty view
        // appears. No has a null listener, so it only closes the dialog.
        dialog.setPositiveButton(getString(android.R.string.yes), new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                historyStore.clearEntries();
                loadHistory();
            }
        });
        dialog.setNegativeButton(getString(android.R.string.no), null);
        dialog.show();
    }

    protected void loadHistory() {
        // Loads on the calling thread, and showResults hides the progress bar again once the list
        // is filled.
        showResults(historyStore.loadEntries());
    }

    private void resetAndLoad() {
        // Shows the progress bar and hides the empty view before reloading, and showResults then
        // sets both from the new result.
        setProgressVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        loadHistory();
    }

    protected void showResults(com.google.common.base.Optional<List<SearchHistoryEntry>> results) {
        setProgressVisibility(View.INVISIBLE);
        adapter.clear();
        // Nothing is added when results.isPresent() is false. The empty view is shown in that case and
        // also for an empty list.
        if (results.isPresent()) {
            adapter.addAll(results.get());
        }
        // For example, a present list of 3 entries hides the empty view, while an absent result or
        // a present list of 0 entries shows it.
        emptyView.setVisibility(results.isPresent() && results.get().size() != 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private void setupListView() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(createItemClickListener());
        // Multi-choice mode and the long-click toggle are set only on API 11 and up, so older
        // devices get tap-to-open only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            listView.setMultiChoiceModeListener(createMultiChoiceListener());
            listView.setOnItemLongClickListener(createItemLongClickListener());
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        }
    }

    protected void setProgressVisibility(int visibility) {
        // Below API 15 the progress bar is never shown or hidden, and it stays however the layout
        // sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            progressBar.setVisibility(visibility);
        }
    }

    @Override
    public void onSearchStateChanged(int state, int direction) {
        // The list is reloaded before the state is passed on, so it is current when any event is
        // posted.
        resetAndLoad();
        notifyStateChanged(state, direction);
    }

    final void openFullScreenFragment() {
        de.greenrobot.event.EventBus.getDefault().post(new DepartureHolder(FullScreenMode.FULL_SCREAN_FRAGMENT));
    }

    final void openFullScreenActivity() {
        de.greenrobot.event.EventBus.getDefault().post(new DepartureHolder(FullScreenMode.FULL_SCREEN_ACTIVITY));
    }

    private AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                SearchHistoryEntry item = adapter.getItem(position);
                // An entry without a type cannot be opened, so a fixed toast is shown and the
                // store is left unchanged.
                if (item.getType() == null) {
                    toastShower.show(getActivity(), "Nie mo\u017cna otworzy\u0107 elementu z historii");
                } else {
                    // The entry is saved again before navigation starts.
                    historyStore.saveEntry(item);
                    itemNavigator.openDestination(getActivity(), item);
                }
            }
        };
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private AbsListView.MultiChoiceModeListener createMultiChoiceListener() {
        return new AbsListView.MultiChoiceModeListener() {
            // Counts the selected rows for the title. It changes only when the adapter's selection
            // really changes, so it tracks the number of selected rows.
            private int checkedCount = 0;

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Posts the full-screen fragment event each time the mode is prepared. Returning
                // false means the menu was not changed.
                openFullScreenFragment();
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Starts from zero for each new action mode, so a count from an earlier mode does
                // not carry over.
                checkedCount = 0;
                getActivity().getMenuInflater().inflate(R.menu.search_history_contextual_menu, menu);
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.item_delete:
                        // With nothing selected, only a toast is shown and the mode stays open.
                        if (adapter.selectedCount() == 0) {
                            Toast.makeText(getActivity(), getString(R.string.fragment_search_history_no_items_selected), Toast.LENGTH_SHORT).show();
                        } else {
                            checkedCount = 0;
                            // removeSelected reads the adapter's selection, so it must run before
                            // clearSelection. loadHistory then refills the list from the store.
                            removeSelected();
                            adapter.clearSelection();
                            mode.finish();
                            loadHistory();
                        }
                        break;
                    case R.id.item_select_all:
                        // If every row is selected, this unchecks all of them. Otherwise it checks
                        // all of them. Each setItemChecked call comes back through
                        // onItemCheckedStateChanged, which updates the adapter and checkedCount.
                        boolean checked = !adapter.allSelected();
                        for (int i = 0; i < adapter.getCount(); i++) {
                            listView.setItemChecked(i, checked);
                        }
                        break;
                }
                updateTitle(mode);
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Clears the selection when the mode ends in any way, then posts the full-screen
                // activity event.
                adapter.clearSelection();
                openFullScreenActivity();

            }

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                // Acts only when the checked state and the adapter disagree, so a repeated
                // notification for the same position leaves the count unchanged. For example,
                // checking rows 0 and 2 gives a count of 2, and unchecking row 0 brings it back to
                // 1.
                if (checked && !adapter.isSelected(position)) {
                    checkedCount++;
                    adapter.select(position);
                }
                if (!checked && adapter.isSelected(position)) {
                    checkedCount--;
                    adapter.deselect(position);
                }
                updateTitle(mode);
            }

            private void updateTitle(ActionMode mode) {
                // The title is the count, a space and a localized word, such as "2 " followed by
                // that string.
                mode.setTitle(checkedCount + " " + getActivity().getString(R.string.fragment_search_selected));
            }

            private void removeSelected() {
                int removed = 0;
                // Passes each selected entry to historyStore.updateEntry and counts it, so the
                // toast reports how many were passed. For example, with rows 1 and 3 selected out
                // of 5, the toast shows 2.
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.isSelected(i)) {
                        historyStore.updateEntry(adapter.getItem(i));
                        removed++;
                    }
                }
                Toast.makeText(getActivity(), String.format(getActivity().getString(R.string.fragment_search_history_items_removed), removed), Toast.LENGTH_SHORT).show();
            }
        };
    }

    private AdapterView.OnItemLongClickListener createItemLongClickListener() {
        return new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the checked state of the pressed row, based on the adapter's current
                // selection. Returning false leaves the long press unconsumed.
                listView.setItemChecked(position, !adapter.isSelected(position));
                return false;
            }
        };
    }

    public void notifyStateChanged(int state, int proceedTo) {
        // Posts only for state 2 with proceedTo 1. For example, (2, 1) posts a SearchStateEvent,
        // while (1, 2) or (2, 0) post nothing.
        if (proceedTo == 1 && state == 2) {
            PekaMonitorBaseApplication.getEventBus().post(new SearchStateEvent());
        }
    }

}
