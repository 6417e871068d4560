/*
 * Stand-in for the Newland ME card-reader SDK's DeviceDriver (com.newland.mtype), which no
 * registry serves: the driver that speaks to a kind of reader.
 */
package com.newland.mtype;

public interface DeviceDriver {
}
