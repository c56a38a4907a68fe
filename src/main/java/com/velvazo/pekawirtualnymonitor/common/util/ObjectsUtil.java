/*
 * Null-safe equality: two nulls are equal, and null never equals a non-null value.
 */
package com.velvazo.pekawirtualnymonitor.common.util;

public class ObjectsUtil {

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
