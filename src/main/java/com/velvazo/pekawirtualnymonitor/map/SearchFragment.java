/*
 * Wires SearchResultFragment into the fragment lifecycle. onCreate installs this fragment's
 * notifier, and while it is installed initServices registers the fragment and creates the search,
 * navigation and history services; the previous notifier is then put back. onCreateView keeps the
 * root view that findViewById searches. onViewCreated fires the notifier, so onViewChanged binds
 * the progress bar, list, empty view and search button before initViews runs. performSearch,
 * showResults and setProgressVisible defer the superclass call to the main looper.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.common.api.ApplicationRestClient;
import com.velvazo.pekawirtualnymonitor.common.search.SearchHistoryEntry;
import com.velvazo.pekawirtualnymonitor.common.search.SearchType;
import com.velvazo.pekawirtualnymonitor.service.DefaultHistoryStore;
import com.velvazo.pekawirtualnymonitor.service.DefaultItemNavigator;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.github.clans.fab.FloatingActionButton;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

/**
 * Subclass of SearchResultFragment that fills its services, binds its views and sends its display
 * work through the main looper, since searches run on the search timer's thread.
 */
public final class SearchFragment
    extends SearchResultFragment
    implements HasViews, OnViewChangedListener {
    /**
     * Collects the listeners registered while it is installed in onCreate; it fires each time
     * onViewCreated runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was installed before, which is put back
        // after super.onCreate so registrations elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Services are assigned before super.onCreate, so the superclass finds them set when its
        // own onCreate runs.
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Gives null before onCreateView and after onDestroyView, so each lookup in onViewChanged can
     * give null.
     */
    @Override public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        // The superclass view wins; fragment_search_result is inflated only when the superclass
        // returns none.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_search_result, viewGroup, false);
        }
        return rootView;
    }

    @Override public void onDestroyView() {
        // Cleared before super, so lookups after teardown give null rather than reaching a
        // detached view.
        rootView = null;
        super.onDestroyView();
    }

    private void initServices(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        searchApi = ApplicationRestClient.create(getActivity());
        navigationService = DefaultItemNavigator.create(getActivity());
        historyService = DefaultHistoryStore.create(getActivity());
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so the views bound in onViewChanged come from a hierarchy that already
        // exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ newInstance() {
        return new FragmentBuilder_();
    }

    @Override public void onViewChanged(HasViews finder) {
        progressBar = (ProgressBarCircularIndeterminate) finder.findViewById(R.id.fragment_search_result_progress_bar);
        listView = (ListView) finder.findViewById(R.id.fragment_search_result_list_view);
        emptyView = (TextView) finder.findViewById(R.id.fragment_search_result_no_items);
        searchFab = (FloatingActionButton) finder.findViewById(R.id.fragment_search_result_fab_search);
        // A layout without the button just skips its listener; a tap on the button resets the
        // search.
        if (searchFab != null) {
            searchFab.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    resetSearch();
                }
            });
        }
        // Runs last, once all four fields are assigned, though any of them may be null.
        initViews();
    }

    // Runs on the main thread.
    @Override
    public void performSearch(final SearchType searchType, final String text) {
        // post queues the call even when it is made from the main thread, so the superclass search
        // runs later rather than inline, and posted calls keep their order.
        mainHandler.post(new Runnable() {
            @Override public void run() {
                SearchFragment.super.performSearch(searchType, text);
            }
        });
    }

    // Runs on the main thread.
    @Override
    public void showResults(final List<SearchHistoryEntry> results) {
        mainHandler.post(new Runnable() {
            @Override public void run() {
                SearchFragment.super.showResults(results);
            }
        });
    }

    // Runs on the main thread.
    @Override
    public void setProgressVisible(final int visibility) {
        mainHandler.post(new Runnable() {
            @Override public void run() {
                SearchFragment.super.setProgressVisible(visibility);
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, Fragment> {

        @Override
        public Fragment build() {
            SearchFragment fragment = new SearchFragment();
            // Arguments are attached before the fragment is returned, so it still sees them after
            // it is recreated.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
