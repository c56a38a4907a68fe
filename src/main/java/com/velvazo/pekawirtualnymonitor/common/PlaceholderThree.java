/*
 * Declares an empty final class with no fields or methods.
 */
package com.velvazo.pekawirtualnymonitor.common;

public final class PlaceholderThree {
}
