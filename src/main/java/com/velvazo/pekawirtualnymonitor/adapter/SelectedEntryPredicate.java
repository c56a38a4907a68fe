/*
 * Guava predicate used by SelectableAdapter.selectedCount to keep position map entries whose
 * Boolean value is true. Because it implements the raw Predicate type, apply casts each input to
 * an Integer-to-Boolean entry.
 */
package com.velvazo.pekawirtualnymonitor.adapter;

import com.google.common.base.Predicate;

import java.util.Map;

class SelectedEntryPredicate implements Predicate {

    final SelectableAdapter selectableAdapter;

    SelectedEntryPredicate(final SelectableAdapter selectableAdapter) {
        this.selectableAdapter = selectableAdapter;
    }

    @Override
    public boolean apply(final Object input) {
        return isEntrySelected((Map.Entry<Integer, Boolean>) input);
    }

    public boolean isEntrySelected(final Map.Entry<Integer, Boolean> entry) {
        return entry.getValue();
    }
}
