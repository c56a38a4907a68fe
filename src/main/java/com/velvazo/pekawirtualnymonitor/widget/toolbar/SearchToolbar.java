/*
 * Drives an app-compat toolbar holding a search view, a spinner that chooses the search type, a
 * keyboard toggle label, and filter, favorite and custom icons. The constructor finds the views in
 * the activity's layout and setupViews wires their listeners, so the activity must already have
 * inflated a layout with those ids. searchType is shared state: the spinner changes it,
 * updateForType derives the hint and input type from it, and the query listener tags forwarded
 * queries with it. Query changes, submissions, icon clicks and expand changes are passed on
 * through the listener interfaces.
 */
package com.velvazo.pekawirtualnymonitor.widget.toolbar;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.common.search.SearchType;
import com.velvazo.pekawirtualnymonitor.common.util.KeyboardUtil;
import com.google.common.base.Strings;

import java.lang.reflect.Field;

public class SearchToolbar {
    /**
     * Starts as STOP; updateSelectedType changes it only while the spinner is visible.
     */
    SearchType searchType = SearchType.STOP;
    private final TextView keyboardTypeView;
    private AppCompatActivity activity;
    private ActionBar actionBar;
    private Toolbar toolbar;
    private ImageView filterIcon;
    private ImageView favoriteIcon;
    private ImageView customIcon;
    FavoriteListener favoriteListener;
    FilterListener filterListener;
    SearchListener searchListener;
    SearchStateListener searchStateListener;
    SearchView searchView;
    Spinner typeSpinner;

    ImageView searchCloseButton;
    EditText searchEditText;

    /**
     * The order is line number, stop, street; setSearchType selects by enum ordinal, so this order
     * must match SearchType's declaration order.
     */
    private SpinnerItem[] spinnerItems = {
            new SpinnerItem(SearchType.LINE_NUMBER, R.drawable.toolbar_spinner_bus),
            new SpinnerItem(SearchType.STOP, R.drawable.toolbar_spinner_path),
            new SpinnerItem(SearchType.STREET, R.drawable.toolbar_spinner_street)
    };

    public SearchToolbar(final AppCompatActivity activity) {
        this.activity = activity;
        // setupViews dereferences most of these views at once, so the layout must contain these
        // ids before construction.
        toolbar = (Toolbar) activity.findViewById(R.id.custom_toolbar);
        actionBar = activity.getSupportActionBar();
        typeSpinner = (Spinner) activity.findViewById(R.id.custom_toolbar_search_type_spinner);
        filterIcon = (ImageView) activity.findViewById(R.id.custom_toolbar_filter_icon);
        favoriteIcon = (ImageView) activity.findViewById(R.id.custom_toolbar_favorite_icon);
        customIcon = (ImageView) activity.findViewById(R.id.custom_toolbar_custom_icon);
        keyboardTypeView = (TextView) activity.findViewById(R.id.custom_toolbar_keyboard_type);
        setupViews();
    }

    /**
     * Any value other than VISIBLE, including INVISIBLE, hides the toolbar with GONE, and the
     * visibility is set only when it actually changes.
     */
    public void setToolbarVisible(final int visibility) {

        if (visibility == View.VISIBLE && toolbar.getVisibility() != View.VISIBLE) {
            toolbar.setVisibility(View.VISIBLE);
        }

        if (visibility != View.VISIBLE && toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
        }
    }

    private void setupViews() {
        // The search view is created here but placed in the toolbar only by showSearchView.
        searchView = new SearchView(this.activity);
        searchView.setOnQueryTextListener(createQueryListener());

        // addOnLayoutChangeListener exists only from Honeycomb, so older devices get no spinner
        // toggling and no expand callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            addLayoutListener();
        }

        searchView.setOnCloseListener(createCloseListener());
        searchView.setOnSearchClickListener(createSearchClickListener());
        typeSpinner.setAdapter(new SpinnerItemAdapter(activity, spinnerItems));
        typeSpinner.setOnItemSelectedListener(createSpinnerListener());
        // The spinner stays hidden until the search view expands; this also makes the next
        // updateSelectedType call change nothing, so searchType stays STOP during setup.
        typeSpinner.setVisibility(View.INVISIBLE);
        filterIcon.setOnClickListener(createFilterClickListener());
        favoriteIcon.setOnClickListener(createFavoriteClickListener());
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);

        updateSelectedType();
        updateForType(searchType);

        // Switches the search view between number and text input, then relabels the toggle to
        // offer the other kind.
        keyboardTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                toggleKeyboardType();
                updateKeyboardLabel();
            }
        });
    }

    public void setActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setFavoriteListener(FavoriteListener favoriteListener) {
        this.favoriteListener = favoriteListener;
    }

    public void showUpButton() {
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void showLogo(ActionBar actionBar) {
        this.actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setLogo(R.mipmap.ic_launcher);
    }

    /**
     * A null or empty value leaves the current title or subtitle unchanged, and a non-empty one
     * gets a leading space, so "A1" becomes " A1".
     */
    public void setTitles(String title, String subtitle) {
        if (!Strings.isNullOrEmpty(title)) {
            actionBar.setTitle(" " + title);
        }

        if (!Strings.isNullOrEmpty(subtitle)) {
            actionBar.setSubtitle(" " + subtitle);
        }

        if (!Strings.isNullOrEmpty(title) || !Strings.isNullOrEmpty(subtitle)) {
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * Nothing happens when the toolbar is already the search view's parent, so repeated calls
     * don't add the view twice; the view is expanded before it is added.
     */
    public void showSearchView() {
        if (!isInToolbar(searchView)) {
            typeSpinner.setVisibility(View.VISIBLE);
            searchView.setIconified(false);
            toolbar.addView(searchView);
        }
    }

    public void clearSearchFocus() {
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    /**
     * Setting an empty query fires onQueryTextChange with "", which reaches the query listener
     * below; false means the query is not submitted.
     */
    public void clearQuery() {
        searchView.setQuery("", false);
    }

    public void requestSearchFocus() {
        if (searchView != null) {
            searchView.requestFocus();
        }
    }


    /**
     * Any exception from the keyboard helper is swallowed, so showing or hiding the keyboard never
     * throws to the caller.
     */
    public void showKeyboard() {
        try {
            KeyboardUtil.showKeyboard(activity, searchView, 0, null);
        } catch (Exception ignored) {
            // it is ok
        }
    }

    public void hideSearchKeyboard() {
        try {
            KeyboardUtil.hideKeyboard(activity, searchView.getWindowToken(), 0, null);
        } catch (Exception ignored) {
            // it is ok
        }
    }

    /**
     * Makes the icon visible and picks the solid drawable when active, the plain one otherwise;
     * the image is set as the view's background, not its source.
     */
    public void setFilterActive(boolean active) {
        filterIcon.setVisibility(View.VISIBLE);
        setIconDrawable(filterIcon, ResourcesCompat.getDrawable(
                activity.getResources(),
                active ? R.drawable.toolbar_filter_solid : R.drawable.toolbar_filter,
                null));
    }

    public void setFavoriteActive(boolean active) {
        favoriteIcon.setVisibility(View.VISIBLE);
        setIconDrawable(favoriteIcon, ResourcesCompat.getDrawable(
                activity.getResources(),
                active ? R.drawable.toolbar_favorite_solid : R.drawable.toolbar_favorite,
                null));
    }

    public void setCustomIcon(Drawable drawable) {
        setIconDrawable(customIcon, drawable);
        customIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Caches the search view's inner edit text and close button; the spinner and close listeners
     * use them only when they are non-null, so those steps are skipped until this runs.
     */
    public void styleSearchView() {
        searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(activity.getResources().getColor(R.color.text_color_primary));
        searchEditText.setHintTextColor(activity.getResources().getColor(R.color.text_color_secondary));
        searchCloseButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        try {
            // Sets TextView's private mCursorDrawableRes field by reflection; if the field is
            // missing or not accessible, the exception is ignored and the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchEditText, R.drawable.toolbar_search_cursor);
        } catch (Exception ignored) {
        }
    }

    /**
     * Only the home (up) item is handled, by finishing the activity; returning false leaves any
     * other item to the caller.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                activity.finish();
                result = true;
                break;
            default:
                result = false;
        }
        return result;
    }

    private boolean isInToolbar(View view) {
        return view.getParent() == toolbar;
    }

    /**
     * Returns true only when the spinner is visible and its selected type differs from searchType,
     * which it then updates: with STOP current and the spinner shown, picking STREET returns true.
     */
    boolean updateSelectedType() {
        final SpinnerItem selectedType = (SpinnerItem) typeSpinner.getSelectedItem();
        boolean updated = false;
        if (searchType != selectedType.searchType && typeSpinner.getVisibility() == View.VISIBLE) {
            searchType = selectedType.searchType;
            updated = true;
        }
        return updated;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(final SearchType type) {
        this.searchType = type;
        updateForType(this.searchType);
        // Selection is by ordinal; if the spinner's listener then runs, updateSelectedType finds
        // no change, because searchType is already set.
        typeSpinner.setSelection(type.ordinal());
    }

    private AdapterView.OnItemSelectedListener createSpinnerListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only a real type change reapplies the hint and input type, selects the existing
                // text so that typing replaces it, and focuses the field with the keyboard if it
                // was not focused.
                if (updateSelectedType()) {
                    updateForType(searchType);
                    if (searchEditText != null) {
                        searchEditText.selectAll();
                    }
                    if (searchEditText != null && !searchEditText.hasFocus()) {
                        searchEditText.requestFocus();
                        showKeyboard();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // no-op
            }
        };
    }

    /**
     * Only LINE_NUMBER gets a numeric keyboard and shows the toggle label; the text types turn
     * suggestions off.
     */
    private void updateForType(final SearchType type) {
        switch (type) {
            case LINE_NUMBER:
                searchView.setQueryHint(activity.getString(R.string.toolbar_manager_enter_line_number));
                searchView.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The label reads the input type set just above, so it must follow setInputType.
                updateKeyboardLabel();
                keyboardTypeView.setVisibility(View.VISIBLE);
                break;
            case STOP:
                searchView.setQueryHint(activity.getString(R.string.toolbar_manager_enter_bus_stop));
                searchView.setInputType(InputType.TYPE_CLASS_TEXT);
                searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                keyboardTypeView.setVisibility(View.GONE);
                break;
            case STREET:
                searchView.setQueryHint(activity.getString(R.string.toolbar_manager_enter_street));
                searchView.setInputType(InputType.TYPE_CLASS_TEXT);
                searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                keyboardTypeView.setVisibility(View.GONE);
                break;
            default:
                searchView.setQueryHint(activity.getString(R.string.toolbar_manager_enter_anything));
                searchView.setInputType(InputType.TYPE_CLASS_TEXT);
                searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                keyboardTypeView.setVisibility(View.GONE);
                break;
        }
    }

    void toggleKeyboardType() {
        final int inputType = searchView.getInputType();

        // Any text input type, as updateForType sets for text types, switches to numbers. Any other
        // input type switches to text.
        if ((inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
            searchView.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            searchView.setInputType(InputType.TYPE_CLASS_TEXT);
            searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
    }

    /**
     * This is an exact comparison: only plain TYPE_CLASS_NUMBER, as set elsewhere in this class,
     * offers text; any other type, including text with flags, offers numbers.
     */
    void updateKeyboardLabel() {
        final int inputType = searchView.getInputType();
        if (inputType == InputType.TYPE_CLASS_NUMBER) {
            keyboardTypeView.setText(activity.getString(R.string.keyboard_type_text));
        } else {
            keyboardTypeView.setText(activity.getString(R.string.keyboard_type_number));
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void addLayoutListener() {
        searchView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // This runs on every layout pass, not only on expand or collapse, so the listener
                // may get the same value repeatedly.
                boolean iconified = ((SearchView) view).isIconified();

                if (iconified) {
                    typeSpinner.setVisibility(View.INVISIBLE);
                } else {
                    typeSpinner.setVisibility(View.VISIBLE);
                }

                if (searchStateListener != null) {
                    searchStateListener.onSearchExpandChanged(!iconified);
                }
            }
        });
    }

    private SearchView.OnQueryTextListener createQueryListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String s) {
                // Clears focus and hides the keyboard before notifying; returning false lets
                // SearchView run its default submit handling.
                searchView.clearFocus();
                hideSearchKeyboard();
                // There is no null check here, so setSearchListener must have been called before a
                // query can be submitted.
                searchListener.onQuerySubmitted();
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String s) {
                boolean result;
                if (searchListener != null) {
                    // An empty query first sends a reset with a null type and empty text; for
                    // LINE_NUMBER, a second call with the empty query follows.
                    if (Strings.isNullOrEmpty(s)) {
                        searchListener.onQueryChanged(null, "");
                    }

                    // Line numbers are forwarded at any length, other types only from three
                    // characters: "ab" is dropped and "abc" is sent.
                    if (searchType.equals(SearchType.LINE_NUMBER) || s.length() > 2) {
                        searchListener.onQueryChanged(searchType, s);
                    }

                    result = true;
                } else {
                    result = false;
                }
                return result;
            }
        };
    }

    private void setIconDrawable(ImageView view, Drawable drawable) {
        // View.setBackground needs Jelly Bean, so older versions use the deprecated
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(view, drawable);
        } else {
            setBackgroundLegacy(view, drawable);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    @SuppressWarnings("deprecation")
    private void setBackgroundLegacy(View view, Drawable drawable) {
        view.setBackgroundDrawable(drawable);
    }

    private SearchView.OnCloseListener createCloseListener() {
        return new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning true in every case tells SearchView that the close was handled, so it
                // neither clears the text nor collapses; with a non-empty query, nothing else
                // happens.
                CharSequence query = searchView.getQuery();

                // clear search view only if the query is empty
                if (Strings.isNullOrEmpty(query.toString())) {
                    hideSearchKeyboard();
                    if (searchView != null) {
                        searchView.clearFocus();
                    }
                    if (searchCloseButton != null) {
                        searchCloseButton.setVisibility(View.INVISIBLE);
                    }
                }
                return true;
            }
        };
    }

    private View.OnClickListener createSearchClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reapplies the hint and input type on expand, which undoes any earlier keyboard
                // toggle back to the type's default.
                updateForType(searchType);
            }
        };
    }

    private View.OnClickListener createFavoriteClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored until a favorite listener is set.
                if (favoriteListener != null) {
                    favoriteListener.onFavoriteClick();
                }
            }
        };
    }

    private View.OnClickListener createFilterClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterListener != null) {
                    filterListener.onFilterClick();
                }
            }
        };
    }
}
