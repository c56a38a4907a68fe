/*
 * Builds a search history fragment by creating a SearchHistoryFragment_ and handing it the
 * builder's args bundle as its fragment arguments.
 */
package com.velvazo.pekawirtualnymonitor.map;

import org.androidannotations.api.builder.FragmentBuilder;

public class SearchHistoryFragmentBuilder
    extends FragmentBuilder<SearchHistoryFragmentBuilder, SearchHistoryFragment> {

    @Override
    public SearchHistoryFragment build() {
        final SearchHistoryFragment_ result = new SearchHistoryFragment_();
        result.setArguments(args);
        return result;
    }
}
