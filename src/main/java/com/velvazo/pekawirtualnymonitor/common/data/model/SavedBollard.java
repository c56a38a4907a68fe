/*
 * A saved bollard record built with chained setters that return this. compareTo orders records by
 * name, and getInfo filters the stored info text.
 */
package com.velvazo.pekawirtualnymonitor.common.data.model;

import com.google.common.collect.Ordering;

import org.joda.time.DateTime;

public class SavedBollard implements Comparable {
    String symbol;
    String name;
    String street;
    String info;
    org.joda.time.DateTime lastUpdated;

    boolean favourite;

    @Override
    public int compareTo(Object other) {
        // Casts the argument, so comparing with anything that is not a SavedBollard throws
        // ClassCastException.
        return compareByName((SavedBollard) other);
    }

    public String getSymbol() {
        return symbol;
    }

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    public String getInfo() {
        if (info == null || info.equals("false") || info.equals("true")) {
            return null;
        } else {
            return info;
        }
    }

    public SavedBollard setSymbol(String symbol) {
        this.symbol = symbol;
        return this;
    }

    public SavedBollard setName(String name) {
        this.name = name;
        return this;
    }

    public SavedBollard setLastUpdated(org.joda.time.DateTime lastUpdated) {
        this.lastUpdated = lastUpdated;
        return this;
    }

    public SavedBollard setStreet(String street) {
        this.street = street;
        return this;
    }

    public SavedBollard setInfo(String info) {
        this.info = info;
        return this;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public int compareByName(SavedBollard stop) {
        // Null names sort first, and a null stop counts as a null name: a named bollard compared
        // with null gives a positive result, and two null names give 0.
        return Ordering.<String>natural().nullsFirst().compare(this.getName(), stop != null ? stop.getName() : null);
    }
}
