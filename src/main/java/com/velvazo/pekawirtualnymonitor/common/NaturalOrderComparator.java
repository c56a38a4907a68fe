package com.velvazo.pekawirtualnymonitor.common;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Comparator for String that orders numeric strings numerically and before non-numeric ones
 */
public class NaturalOrderComparator implements Serializable, Comparator {

    @Override
    public int compare(Object left, Object right) {
        // Non-String arguments throw ClassCastException.
        String leftString = (String) left;
        String rightString = (String) right;
        return compareNumeric(leftString, rightString);
    }

    /**
     *
     * @param leftString left string
     * @param rightString right string
     * @return returns integer value of comparation between passed strings
     */
    public int compareNumeric(String leftString, String rightString) {
        Integer leftNumber = parseInteger(leftString);
        Integer rightNumber = parseInteger(rightString);
        // For example, "9" sorts before "10", and "7" before "N1". Two non-numeric strings compare
        // as text, so "N21" sorts before "N22".
        if (leftNumber != null && rightNumber != null) {
            return leftNumber.compareTo(rightNumber);
        } else if (leftNumber != null && rightNumber == null) {
            return -1;
        } else if (leftNumber == null && rightNumber != null) {
            return 1;
        } else if (leftNumber == null && rightNumber == null) {
            return leftString.compareTo(rightString);
        } else {
            return leftString.compareTo(rightString);
        }
    }

    /**
     *
     * @param stringValue String value
     * @return Integer value of this string (null if we were unable to parse int)
     */
    public Integer parseInteger(String stringValue) {
        Integer value = null;
        try {
            // Signs are accepted. Null, empty strings, non-digits and values outside the int range
            // all throw here and yield null.
            value = Integer.parseInt(stringValue);
        } catch (NumberFormatException ignore) {
        }
        return value;
    }
}
