/*
 * Stand-in for the Newland ME card-reader SDK's DeviceEvent (com.newland.mtype.event), which no
 * registry serves: an event a reader sends.
 */
package com.newland.mtype.event;

public interface DeviceEvent {
}
