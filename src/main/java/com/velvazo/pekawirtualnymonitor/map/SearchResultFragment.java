/*
 * Shows search results in a list by reacting to SearchQuery events on the default EventBus, which
 * delivers them only between onStart and onStop. Each event is debounced with a timer and then
 * sent through performSearch and dispatchSearch to the REST client for its search type. For street
 * and stop searches, a matching Realm cache entry is shown first, and the network callback
 * replaces the list only if no cached entry was found, while always saving the fresh response to
 * the cache. The shared field currentSearch is read by the callbacks to sort by prefix and to drop
 * results for a search that was cleared. initViews dereferences the view fields, so they must be
 * assigned before it is called.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.velvazo.pekawirtualnymonitor.PekaMonitorBaseApplication;
import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.adapter.SelectableAdapter;
import com.velvazo.pekawirtualnymonitor.common.NaturalOrderComparator;
import com.velvazo.pekawirtualnymonitor.common.api.PekaRestClient;
import com.velvazo.pekawirtualnymonitor.common.realm.cache.PekaResponseCache;
import com.velvazo.pekawirtualnymonitor.common.realm.model.PekaResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDescription;
import com.velvazo.pekawirtualnymonitor.common.rest.lines.Line;
import com.velvazo.pekawirtualnymonitor.common.rest.lines.LinesListResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.response.BollardByStopResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.response.StreetResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.street.Street;
import com.velvazo.pekawirtualnymonitor.common.search.SearchHistoryEntry;
import com.velvazo.pekawirtualnymonitor.common.search.SearchQuery;
import com.velvazo.pekawirtualnymonitor.common.search.SearchType;
import com.velvazo.pekawirtualnymonitor.common.util.ItemPrefixComparator;
import com.velvazo.pekawirtualnymonitor.common.util.PrefixComparator;
import com.velvazo.pekawirtualnymonitor.common.util.TrackingTimer;
import com.velvazo.pekawirtualnymonitor.event.SearchResetEvent;
import com.velvazo.pekawirtualnymonitor.model.base.NamedResponseListener;
import com.velvazo.pekawirtualnymonitor.service.HistoryStore;
import com.velvazo.pekawirtualnymonitor.service.ItemNavigator;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.github.clans.fab.FloatingActionButton;
import com.google.common.collect.Lists;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimerTask;

import org.joda.time.DateTime;

import static com.velvazo.pekawirtualnymonitor.common.search.SearchType.LINE_NUMBER;
import static com.velvazo.pekawirtualnymonitor.common.search.SearchType.STOP;
import static com.velvazo.pekawirtualnymonitor.common.search.SearchType.STREET;

public class SearchResultFragment extends Fragment {

    private static final String TAG = "SearchResultFragment";
    /**
     * Debounce window: a search runs only once 900 ms pass without a newer query event, because
     * each event cancels the pending task before scheduling its own.
     */
    private static final int SEARCH_FREQUENCY_MILIS = 900;

    protected ProgressBarCircularIndeterminate progressBar;
    protected ListView listView;
    protected SelectableAdapter adapter;
    protected TextView emptyView;
    protected FloatingActionButton searchFab;
    protected PekaRestClient searchApi;
    protected ItemNavigator navigationService;
    protected HistoryStore historyService;
    /**
     * cancelPendingSearch swaps in a fresh instance after cancelling, so later events always
     * schedule on a new timer.
     */
    private TrackingTimer searchTimer = new TrackingTimer();
    /**
     * Set only when a debounced search actually runs and cleared by cancelPendingSearch; the
     * street, stop and line callbacks check it to decide whether to sort and whether to show
     * results at all.
     */
    SearchQuery currentSearch;

    protected void initViews(){
        setProgressVisible(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        // Tints the search icon white and sizes it to 15 dp; the adapter is created here, so
        // bindList must come after it.
        searchFab.setImageDrawable(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_search)
                .color(Color.WHITE).sizeDp(15));
        adapter = new SelectableAdapter(getActivity(), R.layout.listview_item_search);
        bindList();
    }

    @Override
    public void onStart() {
        super.onStart();
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * A query equal to the running one is ignored. A non-empty query replaces any pending task
     * with one due 900 ms later. For example, typing "Ro" then "Rond" within 900 ms cancels the
     * "Ro" task, so only "Rond" is searched. An empty query cancels and clears the list.
     */
    public void onEvent(final SearchQuery search){
        if(search.equals(currentSearch)){
            Log.d(TAG, "SearchEvent fired - the same as previous search - aborting");
        } else if(search != null && search.query != null && !search.query.isEmpty()){
            cancelPendingSearch();
            searchTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runSearch(search);
                }
            }, DateTime.now().plusMillis(SEARCH_FREQUENCY_MILIS).toDate());
            Log.d(TAG, "SearchEvent fired - delayed");
        } else {
            Log.d(TAG, "SearchEvent fired - empty string");
            cancelPendingSearch();
            adapter.clear();
        }
    }

    private void cancelPendingSearch() {
        if(searchTimer.hasPendingTasks()){
            searchTimer.cancel();
            searchTimer = new TrackingTimer();
        }
        // Clearing this means a repeat of the same text is no longer treated as a duplicate, and
        // any in-flight callbacks that check it will discard their results.
        currentSearch = null;
    }

    private void runSearch(SearchQuery search) {
        Log.d(TAG, "SearchEvent fired - executed");
        // Must be set before dispatching: createStreetCallback returns null while currentSearch is
        // null, and the comparators read its query.
        currentSearch = search;
        performSearch(search.type, search.query);
    }

    protected void performSearch(SearchType searchType, String text){
        setProgressVisible(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        dispatchSearch(searchType, text);
    }

    /**
     * noCachedPresent is true when loadFromCache found nothing. It is passed to the callback as
     * updateResults, so a cached list is not overwritten by the network reply. Line-number
     * searches skip the cache entirely, and HYBRID shows a toast and an empty list.
     */
    protected void dispatchSearch(SearchType searchType, String text) {
        boolean noCachedPresent;
        switch (searchType) {
            case STREET:
                noCachedPresent = !loadFromCache(text, STREET);
                searchApi.getStreets(text, createStreetCallback(text, noCachedPresent), errorListener);
                break;
            case STOP:
                noCachedPresent = !loadFromCache(text, STOP);
                searchApi.getStopPoints(text, fetchStops(text, noCachedPresent), errorListener);
                break;
            case LINE_NUMBER:
                searchApi.getLines(text, linesCallback, errorListener);
                break;
            case HYBRID:
                Toast.makeText(getActivity(), "Niedostępny typ wyszukiwania", Toast.LENGTH_SHORT).show();
                showResults(null);
                break;
        }
    }

    /**
     * Only posts a SearchResetEvent on the application bus; this method does not change this
     * fragment's own list or currentSearch.
     */
    protected void resetSearch(){
        PekaMonitorBaseApplication.getEventBus().post(new SearchResetEvent());
    }

    /**
     * Load search results from cache
     */
    private boolean loadFromCache(String selectedName, SearchType searchType) {
        // Finds the first PekaResponse whose query and type columns match, parses its stored JSON
        // by type, and shows the names. Column names come from getDeclaredField, so a renamed
        // model field throws instead of querying a missing column. Any exception, including a JSON
        // parse failure, yields false, and the caller then treats the query as uncached.
        boolean found;
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            io.realm.RealmQuery query = realm.where(PekaResponse.class);
            query.equalTo(PekaResponse.class.getDeclaredField("query").getName(), selectedName);
            query.equalTo(PekaResponse.class.getDeclaredField("type").getName(), searchType.toString());
            PekaResponse pekaResponse = (PekaResponse) query.findFirst();
            if (pekaResponse == null) {
                found = false;
            } else {
                String json = pekaResponse.getResponse();
                String[] elements;

                if(searchType.equals(STREET)){
                    StreetResponse response = new com.google.gson.Gson().fromJson(json, StreetResponse.class);
                    elements = streetNames(response);
                }else{
                    BollardByStopResponse response = new com.google.gson.Gson().fromJson(json, BollardByStopResponse.class);
                    SearchHistoryEntry[] bollards = toBollards(response);
                    sortBollards(bollards);
                    // Cached stop results are rebuilt through toSearchItems from names only, so
                    // they carry no label, unlike the network path, which keeps each bollard's
                    // tag.
                    elements = bollardNames(bollards);
                }
                showResults(toSearchItems(Lists.newArrayList(elements), searchType));
                found = true;
            }
        } catch (Exception e) {
            found = false;
            Log.e(TAG, "NO SUCH FIELD IN DATABASE! " + e.toString());
        }
        // Reached on both outcomes because the catch swallows every exception from the lookup and
        // parsing.
        realm.close();
        return found;
    }

    /**
     * A null or empty list shows the empty view. Whether to re-sort is decided from the first
     * item's type alone, and LINE_NUMBER results are re-sorted with
     * NaturalOrderComparator.compareNumeric on each query.
     */
    protected void showResults(List<SearchHistoryEntry> results) {
        setProgressVisible(View.INVISIBLE);
        adapter.clear();
        if(results != null && results.size() > 0){
            if(results.get(0).getType().equals(LINE_NUMBER)){
                sortResults(results);
            }
            adapter.appendItems(results);
        }
        emptyView.setVisibility(results == null ||results.size() == 0 ?
                View.VISIBLE : View.INVISIBLE);
    }

    private void bindList() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(createItemClickListener());
    }

    /**
     * On a failed request, the list is emptied and the empty view is shown so the progress bar
     * does not keep spinning.
     */
    ErrorListener errorListener = new ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Nothing is shown when getActivity() returns null.
            if(getActivity() != null) {
                Toast.makeText(getActivity(), "Błąd pobierania danych", Toast.LENGTH_SHORT).show();
                showResults(null);
            }
        }
    };
    /**
     * The prefix sort here is applied first, but showResults re-sorts LINE_NUMBER items with the
     * natural comparator. Because Collections.sort is stable, the prefix order survives only among
     * entries that compareNumeric rates equal.
     */
    Listener<LinesListResponse> linesCallback = new Listener<LinesListResponse>() {
        @Override
        public void onResponse(LinesListResponse response) {
            if(response != null) {
                List<String> lines = Lists.newArrayList();
                for (Line line : response.getLines()) {
                    lines.add(line.getName());
                }
                String[] elements = lines.toArray(new String[lines.size()]);
                if(currentSearch == null || currentSearch.query == null || currentSearch.query.isEmpty()){
                    return;
                }
                Arrays.sort(elements, new PrefixComparator(currentSearch.query));
                showResults(toSearchItems(Lists.newArrayList(elements), LINE_NUMBER));
            }
        }
    };

    private void sortResults(List<SearchHistoryEntry> foundResults) {
        Collections.sort(foundResults, new Comparator<SearchHistoryEntry>() {
            @Override
            public int compare(SearchHistoryEntry lhs, SearchHistoryEntry rhs) {
                return new NaturalOrderComparator().compareNumeric(lhs.getQuery(), rhs.getQuery());
            }
        });
    }

    /**
     * The entry is saved to history before navigation, so it is recorded even if openDestination
     * leaves this screen.
     */
    private AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                SearchHistoryEntry selectedItem = adapter.getItem(position);
                historyService.saveEntry(selectedItem);
                navigationService.openDestination(getActivity(), selectedItem);
            }
        };
    }

    /**
     * The query text is stored on the listener with setName. On response, getName() and STREET go
     * to saveResponse, which matches the query and type columns that loadFromCache looks up.
     */
    private NamedResponseListener<StreetResponse> createStreetCallback(final String name, final boolean updateResults) {
        if(currentSearch == null){
            return null;
        }
        NamedResponseListener<StreetResponse> callback = new NamedResponseListener<StreetResponse>() {
            @Override
            public void onResponse(StreetResponse response) {
                if(currentSearch == null || currentSearch.query == null){
                    Log.w(TAG, "NULL mCurrentSearch or mCurrentSearch.queryText");
                    return;
                }
                String[] streetNameList = streetNames(response);
                Arrays.sort(streetNameList, new PrefixComparator(currentSearch.query));
                if(updateResults) {
                    showResults(toSearchItems(Lists.newArrayList(streetNameList), STREET));
                }
                // Saved even when updateResults is false, so an existing cache entry is refreshed
                // for the next lookup of the same text.
                PekaResponseCache.saveResponse(response, getName(), STREET);
            }
        };
        callback.setName(name);
        return callback;
    }

    private String[] streetNames(StreetResponse response) {
        List<String> streetNameList = Lists.newArrayList();
        for (Street street : response.getStreetList()) {
            streetNameList.add(street.getName());
        }
        return streetNameList.toArray(new String[streetNameList.size()]);
    }

    private String[] bollardNames(SearchHistoryEntry[] bollards) {
        List<String> bollardsList = Lists.newArrayList();
        for(SearchHistoryEntry bollard : bollards) {
            bollardsList.add(bollard.getQuery());
        }
        return bollardsList.toArray(new String[bollardsList.size()]);
    }

    /**
     * Each bollard's name becomes the entry's query and its tag becomes the label, so the network
     * stop results show both.
     */
    private SearchHistoryEntry[] toBollards(BollardByStopResponse response) {
        List<SearchHistoryEntry> bollards = Lists.newArrayList();
        for (BollardDescription bollardDesc : response.getBollardList()) {
            bollards.add(new SearchHistoryEntry()
                    .setQuery(bollardDesc.getName())
                    .setLabel(bollardDesc.getTag())
                    .setType(STOP));
        }
        return bollards.toArray(new SearchHistoryEntry[bollards.size()]);
    }


    /**
     * Unlike the street variant, this always returns a listener, even when currentSearch is null.
     */
    NamedResponseListener<BollardByStopResponse> fetchStops(String text, final boolean updateResults) {
        NamedResponseListener<BollardByStopResponse> callback = new NamedResponseListener<BollardByStopResponse>() {
            @Override
            public void onResponse(BollardByStopResponse response) {
                // Like the street callback, results are dropped if the search was cleared while
                // the request was in flight. sortBollards skips sorting when no query is set.
                SearchHistoryEntry[] bollards = toBollards(response);
                sortBollards(bollards);
                if(updateResults && currentSearch != null) {
                    showResults(Lists.newArrayList(bollards));
                }
                PekaResponseCache.saveResponse(response, getName(), STOP);
            }
        };
        callback.setName(text);
        return callback;
    }

    /**
     * With no current query there is nothing to rank by prefix, so the server order is kept.
     */
    private void sortBollards(SearchHistoryEntry[] bollards) {
        if(currentSearch == null || currentSearch.query == null || currentSearch.query.isEmpty()){
            return;
        }
        Arrays.sort(bollards, new ItemPrefixComparator(currentSearch.query));
    }

    /**
     * Entries get only a query and a type; no label is set.
     */
    List<SearchHistoryEntry> toSearchItems(List<String> names, SearchType type){
        List<SearchHistoryEntry> result = Lists.newArrayList();
        for(String name: names){
            result.add(new SearchHistoryEntry().setQuery(name).setType(type));
        }
        return result;
    }

    /**
     * The progress bar is touched only on API level 15 (ICE_CREAM_SANDWICH_MR1) or later; on older
     * devices its visibility is left as it is.
     */
    protected void setProgressVisible(int visibility){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            progressBar.setVisibility(visibility);
        }
    }

}
