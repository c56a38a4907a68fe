/*
 * Orders saved bollards by symbol through NaturalOrderComparator.compareNumeric;
 * FavoriteSearchListFragment uses it to sort the favorites list in place.
 */
package com.velvazo.pekawirtualnymonitor.map;

import com.velvazo.pekawirtualnymonitor.common.NaturalOrderComparator;
import com.velvazo.pekawirtualnymonitor.common.data.model.SavedBollard;

import java.util.Comparator;

/**
 * Raw Comparator: elements that are not SavedBollard throw ClassCastException during sorting.
 */
class BollardNameComparator implements Comparator {
  @Override
  public int compare(Object lhs, Object rhs) {
    return compareBollards(((SavedBollard) lhs), ((SavedBollard) rhs));
  }

  public int compareBollards(SavedBollard lhs, SavedBollard rhs) {
    // A fresh NaturalOrderComparator is made for every comparison, and its numeric comparison
    // alone decides the order.
    return new NaturalOrderComparator().compareNumeric(lhs.getSymbol(), rhs.getSymbol());
  }
}
