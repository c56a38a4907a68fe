/*
 * Chooses whether a bollard lookup runs by stop point or by street.
 */
package com.velvazo.pekawirtualnymonitor.activity;

public enum BollardMode
{
    STOP, STREET;
}
