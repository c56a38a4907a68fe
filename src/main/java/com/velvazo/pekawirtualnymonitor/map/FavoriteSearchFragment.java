package com.velvazo.pekawirtualnymonitor.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.adapter.recycler.InjectedFavoriteItemsListAdapter;
import com.velvazo.pekawirtualnymonitor.common.store.FavoriteBollardStoreImpl;
import com.velvazo.pekawirtualnymonitor.common.data.model.SavedBollard;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.List;

/**
 * Loads and shows favourite bollards. The base class may call resetItems, showItems and
 * setProgressVisibility from any thread, because this class posts their base versions to the main looper.
 * loadFavorites is passed to BackgroundExecutor.execute instead of running inline.
 */
public final class FavoriteSearchFragment extends FavoriteSearchListFragment
implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread whatever thread
     * posted it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Listeners registered while initialising are collected by this fragment's notifier
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // initDependencies must run before super.onCreate so that adapter and favoriteStore are
        // already set when the base class runs.
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Put the earlier object back, so the swap covers only the two calls above.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Looks for a view with the given id. Caution: this can return null if the view
     * with the given id is not (yet) part of the content view hierarchy.
     * 
     * @param id the id of the view to search for
     * @return The view if found or null otherwise
     */
    @Override
    public View findViewById(int id)
    {
        // Returns null before the view is created and after onDestroyView has cleared rootView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A view supplied by the base class wins. The layout is inflated only when it returns
        // null. The third argument is false, so the inflated view is not attached to container
        // here.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_favorite_search, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // Cleared before super.onDestroyView() so that findViewById stops returning views from the
        // old hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, when rootView is already set, so lookups through
        // findViewById can find views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Retrieves the builder to instantiate the fragment with necessary arguments
     * 
     * @return the builder
     */
    public static FavoriteSearchFragmentBuilder newInstance()
    {
        return new FavoriteSearchFragmentBuilder();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews views)
    {
        // The casts throw ClassCastException if an id belongs to a view of another type. A lookup
        // can still return null, so listeners are only attached to buttons that were found.
        searchFab = (FloatingActionButton) views.findViewById(R.id.fragment_favorite_search_fab_search);
        fabMenu = (FloatingActionMenu) views.findViewById(R.id.fragment_favorite_search_fab_menu);
        cloudFab = (FloatingActionButton) views.findViewById(R.id.fragment_favourite_search_run_fb_face_fab);
        helpFab = (FloatingActionButton) views.findViewById(R.id.fragment_favorite_search_fab_menu_item_peka_cloud_about);
        addFab = (FloatingActionButton) views.findViewById(R.id.fragment_favorite_search_fab_menu_item_peka_cloud_add);
        fabLayout = (LinearLayout) views.findViewById(R.id.fragment_favorite_search_outer_ll_fab);
        progressBar = (ProgressBarCircularIndeterminate) views.findViewById(R.id.fragment_favourite_search_progress_bar);
        recyclerView = (RecyclerView) views.findViewById(R.id.fragment_favourite_search_recycler_view);
        chevronFab = (FloatingActionButton) views.findViewById(R.id.fragment_favorite_search_fab_menu_item_hide_fav_fabs);
        emptyText = (TextView) views.findViewById(R.id.fragment_favourite_search_no_items);
        if (chevronFab != null) {
            chevronFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideFab();
                }
            });
        }
        if (searchFab != null) {
            searchFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSearchClicked();
                }
            });
        }
        if (helpFab != null)  {
            helpFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAboutDialog();
                }
            });
        }
        if (cloudFab != null) {
            cloudFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleAddingMode();
                }
            });
        }
        if (addFab != null) {
            addFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchSelectedBollard();
                }
            });
        }
        // Called last, once every field above has been assigned.
        setupViews();
    }

    @Override
    public void resetItems() {
        // Always posted, even from the main thread, so the base update runs later and not before
        // this method returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FavoriteSearchFragment.super.resetItems();
            }
        });
    }

    @Override
    public void showItems(final List<SavedBollard> results)
    {
        // The list is captured by reference, so changes made to it before the runnable runs are
        // visible to the base method.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FavoriteSearchFragment.super.showItems(results);
            }
        });
    }

    @Override
    public void setProgressVisibility(final int status)
    {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FavoriteSearchFragment.super.setProgressVisibility(status);
            }
        });
    }

    @Override
    public void loadFavorites() {
        // The base loadFavorites is wrapped in a Task and handed to BackgroundExecutor.execute instead of
        // being called directly.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    FavoriteSearchFragment.super.loadFavorites();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Registers this fragment through OnViewChangedNotifier, then builds the adapter and store from getActivity().
     */
    private void initDependencies(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.adapter = InjectedFavoriteItemsListAdapter.create(getActivity());
        this.favoriteStore = FavoriteBollardStoreImpl.create(getActivity());
    }
}
