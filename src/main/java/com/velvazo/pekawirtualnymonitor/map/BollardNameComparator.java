package com.velvazo.pekawirtualnymonitor.map;

import com.velvazo.pekawirtualnymonitor.common.NaturalOrderComparator;
import com.velvazo.pekawirtualnymonitor.common.data.model.Bollard2;

import java.util.Comparator;

/**
 * Raw Comparator: elements that are not Bollard2 throw ClassCastException during sorting.
 */
class BollardNameComparator implements Comparator {
  @Override
  public int compare(Object lhs, Object rhs) {
    return compareBollards(((Bollard2) lhs), ((Bollard2) rhs));
  }

  public int compareBollards(Bollard2 lhs, Bollard2 rhs) {
    // Orders by getSymbol despite the class name; a null bollard throws here.
    return new NaturalOrderComparator().compareNumeric(lhs.getSymbol(), rhs.getSymbol());
  }
}
