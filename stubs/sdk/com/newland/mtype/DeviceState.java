/*
 * Stand-in for the Newland ME card-reader SDK's DeviceState (com.newland.mtype), which no registry
 * serves: the state a reader reports.
 */
package com.newland.mtype;

public enum DeviceState {
}
