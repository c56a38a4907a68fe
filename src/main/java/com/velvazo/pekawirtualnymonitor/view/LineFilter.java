/*
 * Holds a line filter: an all-lines flag and a map from line number to selected, kept sorted by
 * NaturalOrderComparator. It can be stored with Java serialization or Gson.
 */
package com.velvazo.pekawirtualnymonitor.view;

import com.velvazo.pekawirtualnymonitor.common.NaturalOrderComparator;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class LineFilter implements Serializable, Cloneable {

    /**
     * The annotated names fix the JSON keys, so renaming the fields does not change stored data.
     */
    @SerializedName("allLinesSelected")
    private boolean allLinesSelected;

    @SerializedName("lineList")
    private SortedMap<String, Boolean> lineList; // lineNumber, selected

    public LineFilter() {
        allLinesSelected = false;
        lineList = new TreeMap<String, Boolean>(new NaturalOrderComparator());
    }

    /**
     * Copies the entries into a new map, so puts on the copy leave the source filter unchanged.
     */
    public LineFilter(final LineFilter lineFilter) {
        setAllLinesSelected(lineFilter.isAllLinesSelected());
        lineList = new TreeMap<String, Boolean>(new NaturalOrderComparator());
        for (Map.Entry<String, Boolean> entry : lineFilter.getLines().entrySet()) {
            lineList.put(entry.getKey(), entry.getValue());
        }
    }

    public SortedMap<String, Boolean> getLineList() {
        return lineList;
    }

    public boolean isAllLinesSelected() {
        return allLinesSelected;
    }

    public LineFilter setAllLinesSelected(boolean allLinesSelected) {
        this.allLinesSelected = allLinesSelected;
        return this;
    }

    /**
     * Returns the same live map as getLineList; changes to it change this filter.
     */
    public SortedMap<String, Boolean> getLines() {
        return lineList;
    }

    /**
     * Keeps an existing entry's value, unlike putLine, which overwrites it.
     */
    public LineFilter addLine(final String lineNumber, final boolean selected) {
        if (!lineList.containsKey(lineNumber)) {
            lineList.put(lineNumber, selected);
        }
        return this;
    }

    public LineFilter putLine(final String lineNumber, final boolean selected) {
        lineList.put(lineNumber, selected);
        return this;
    }

    public boolean isLineSelected(final String lineNumber) {
        // Line numbers missing from the map count as not selected.
        return this.lineList.containsKey(lineNumber) ? this.lineList.get(lineNumber) : false;
    }
}
