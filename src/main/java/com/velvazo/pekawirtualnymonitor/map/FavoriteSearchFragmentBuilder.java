package com.velvazo.pekawirtualnymonitor.map;

/**
 * A builder for {@link FavoriteSearchFragment}
 */
public class FavoriteSearchFragmentBuilder
extends org.a.a.a.c<FavoriteSearchFragmentBuilder, BaseFavoriteSearchFragment>
{
    public BaseFavoriteSearchFragment a()
    {
        // Returns a new FavoriteSearchFragment on every call, typed as the base class, with a
        // passed to g.
        FavoriteSearchFragment fragment = new FavoriteSearchFragment();
        fragment.g(a);
        return fragment;
    }
}
