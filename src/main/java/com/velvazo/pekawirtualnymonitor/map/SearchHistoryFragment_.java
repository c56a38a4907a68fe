/*
 * Wires SearchHistoryFragment into its lifecycle. During onCreate it creates the history store,
 * item navigator and toast shower, and registers itself for view-change callbacks. Once the view
 * exists, onViewChanged looks up the widgets by id, attaches the floating button click handlers
 * and calls setupViews. rootView is kept from onCreateView until onDestroyView and serves all
 * findViewById lookups. showResults and setProgressVisibility are re-posted to the main looper,
 * while loadHistory runs the superclass load on a background executor, so a load can report back
 * from any thread.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.common.search.SearchHistoryEntry;
import com.velvazo.pekawirtualnymonitor.notification.MainThreadToast;
import com.velvazo.pekawirtualnymonitor.service.DefaultHistoryStore;
import com.velvazo.pekawirtualnymonitor.service.DefaultItemNavigator;
import com.google.common.base.Optional;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

public final class SearchHistoryFragment_
    extends SearchHistoryFragment
    implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;
    /**
     * Posts UI updates to the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during init go to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Services are created before super.onCreate, so they already exist when the superclass's
        // onCreate runs.
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations out of this fragment's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override public View findViewById(int id) {
        // Lookups return null before onCreateView sets rootView and after onDestroyView clears it.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The superclass's view is used if it returns one; otherwise the layout is inflated
        // without attaching it to the container.
        rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_search_history, viewGroup, false);
        }
        return rootView;
    }

    @Override public void onDestroyView() {
        // Cleared before super, so lookups made after the view is destroyed get null instead of
        // the old view.
        rootView = null;
        super.onDestroyView();
    }

    private void initServices(Bundle savedInstanceState) {
        // This must run while onCreate has swapped in onViewChangedNotifier_, so that
        // onViewCreated's notification reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        historyStore = DefaultHistoryStore.create(getActivity());
        itemNavigator = DefaultItemNavigator.create(getActivity());
        toastShower = MainThreadToast.create(getActivity());
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment as the finder, so each widget lookup goes through rootView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SearchHistoryFragmentBuilder builder() {
        return new SearchHistoryFragmentBuilder();
    }

    @Override public void onViewChanged(HasViews finder) {
        listView = (ListView) finder.findViewById(R.id.fragment_search_history_list_view);
        emptyView = (TextView) finder.findViewById(R.id.fragment_search_history_no_items);
        fabHelp = (com.github.clans.fab.FloatingActionButton) finder.findViewById(R.id.fragment_search_history_fab_show_about);
        fabHearing = (com.github.clans.fab.FloatingActionButton) finder.findViewById(R.id.fragment_search_history_fab_vision_impaired);
        adView = (com.google.android.gms.ads.AdView) finder.findViewById(R.id.fragment_search_history_ad_view);
        fabDelete = (com.github.clans.fab.FloatingActionButton) finder.findViewById(R.id.fragment_search_history_fab_clear_history);
        progressBar = (com.gc.materialdesign.views.ProgressBarCircularIndeterminate) finder.findViewById(R.id.fragment_search_history_progress_bar);
        // Listeners are attached only to buttons found in the layout.
        if (fabDelete != null) {
            fabDelete.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    showDeleteConfirmation();
                }
            });
        }
        if (fabHearing != null) {
            fabHearing.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    openAboutFromFab();
                }
            });
        }
        if (fabHelp != null) {
            fabHelp.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    openAbout();
                }
            });
        }

        // Runs last, after every widget field is bound and every listener is attached.
        setupViews();
    }

    @Override
    public void showResults(final Optional<List<SearchHistoryEntry>> rawEntries) {
        // Always posted, even when called on the main thread, so the update runs later on the main
        // thread.
        mainHandler.post(new Runnable() {
            @Override public void run() {
                SearchHistoryFragment_.super.showResults(rawEntries);
            }
        });
    }

    @Override
    public void setProgressVisibility(final int visibility) {
        mainHandler.post(new Runnable() {
            @Override public void run() {
                SearchHistoryFragment_.super.setProgressVisibility(visibility);
            }
        });
    }

    // Loads the history on a background thread.
    @Override
    public void loadHistory() {
        // Background failures are passed to the default uncaught exception handler instead of
        // being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override public void execute() {
                try {
                    SearchHistoryFragment_.super.loadHistory();
                } catch (final Throwable e) {
                    Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                    exceptionHandler.uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }
}
