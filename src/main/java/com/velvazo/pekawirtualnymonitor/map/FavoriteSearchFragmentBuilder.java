package com.velvazo.pekawirtualnymonitor.map;

/**
 * A builder for {@link FavoriteSearchFragment}
 */
public class FavoriteSearchFragmentBuilder
extends org.androidannotations.api.builder.FragmentBuilder<FavoriteSearchFragmentBuilder, FavoriteSearchListFragment>
{
    public FavoriteSearchListFragment build()
    {
        // Returns a new FavoriteSearchFragment on every call, typed as the base class, with args
        // passed to setArguments.
        FavoriteSearchFragment fragment = new FavoriteSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
