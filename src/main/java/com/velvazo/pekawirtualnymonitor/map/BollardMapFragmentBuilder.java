/*
 * Builds the map fragment as its generated subclass, passing along the argument bundle gathered
 * through the inherited builder methods.
 */
package com.velvazo.pekawirtualnymonitor.map;

import org.androidannotations.api.builder.FragmentBuilder;

public class BollardMapFragmentBuilder extends FragmentBuilder<BollardMapFragmentBuilder, BollardMapFragment> {

    @Override
    public BollardMapFragment build()
    {
        GeneratedBollardMapFragment fragment = new GeneratedBollardMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public BollardMapFragmentBuilder()
    {
    }
}
