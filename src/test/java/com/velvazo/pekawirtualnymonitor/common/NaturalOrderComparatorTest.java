/*
 * Checks NaturalOrderComparator in two ways: sorting a list of line names, and keying a TreeMap,
 * where the comparator alone decides whether two keys count as the same key.
 */
package com.velvazo.pekawirtualnymonitor.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

public class NaturalOrderComparatorTest {

    @Test
    public void ordersNumbersByValueBeforeNightAndLetterLinesByText() {
        List<String> lines = Arrays.asList("N22", "T1", "16", "N21", "5", "174");

        lines.sort(new NaturalOrderComparator());

        // Pure numbers come first, ordered by value so 5 < 16 < 174, even though "174" would sort
        // before "5" as plain text; letter-led names follow, N21 before N22 before T1.
        assertEquals(Arrays.asList("5", "16", "174", "N21", "N22", "T1"), lines);
    }

    @Test
    public void keepsEveryNightLineAsItsOwnKey() {
        TreeMap<String, Boolean> filter = new TreeMap<String, Boolean>(new NaturalOrderComparator());
        filter.put("N21", true);
        filter.put("N22", false);

        // A TreeMap treats keys that compare as 0 as one key, so size 2 shows that N21 and N22 are
        // not compared as equal.
        assertEquals(2, filter.size());
        assertEquals(Boolean.TRUE, filter.get("N21"));
    }
}
