/*
 * Applies the same prefix-first ordering as ItemPrefixComparator to plain strings:
 * case-insensitive prefix matches come first and tie with each other, and the rest sort by
 * lowercased text.
 */
package com.velvazo.pekawirtualnymonitor.common.util;

import java.util.Comparator;

public class PrefixComparator implements Comparator {

    private final String prefix;

    @Override
    public int compare(Object s1, Object s2) {
        String b1 = (String) s1;
        String b2 = (String) s2;
        return comparePrefix(b1,b2);
    }

    public PrefixComparator(String prefix) {
        this.prefix = prefix;
    }

    /**
     * With prefix "a", ("Abc", "Axe") gives 0 and ("Abc", "bcd") gives -1.
     */
    public int comparePrefix(String a, String b) {
        if (a.toLowerCase().startsWith(prefix.toLowerCase())) {
            return b.toLowerCase().startsWith(prefix.toLowerCase()) ? 0 : -1;
        } else {
            return b.toLowerCase().startsWith(prefix.toLowerCase()) ? 1 : a.toLowerCase()
                    .compareTo(b.toLowerCase());
        }
    }
}
