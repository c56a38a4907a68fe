/*
 * Declares an empty public class with no fields or methods.
 */
package com.velvazo.pekawirtualnymonitor.placeholder;

public class PlaceholderOne {
}
