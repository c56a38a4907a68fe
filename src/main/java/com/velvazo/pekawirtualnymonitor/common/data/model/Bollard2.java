package com.velvazo.pekawirtualnymonitor.common.data.model;

import com.google.common.collect.Ordering;

import org.joda.time.DateTime;

public class Bollard2 implements Comparable {
    String symbol;
    String name;
    String street;
    String info;
    org.joda.time.DateTime lastUpdated;

    boolean favourite;

    @Override
    public int compareTo(Object collection) {
        return compareByName((Bollard2) collection);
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

    public Bollard2 setSymbol(String symbol) {
        this.symbol = symbol;
        return this;
    }

    public Bollard2 setName(String name) {
        this.name = name;
        return this;
    }

    public Bollard2 setLastUpdated(org.joda.time.DateTime lastUpdated) {
        this.lastUpdated = lastUpdated;
        return this;
    }

    public Bollard2 setStreet(String street) {
        this.street = street;
        return this;
    }

    public Bollard2 setInfo(String info) {
        this.info = info;
        return this;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public int compareByName(Bollard2 stop) {
        return Ordering.<String>natural().nullsFirst().compare(this.getName(), stop != null ? stop.getName() : null);
    }
}
