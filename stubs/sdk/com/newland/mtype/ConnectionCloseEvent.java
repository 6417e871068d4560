/*
 * Stand-in for the Newland ME card-reader SDK's ConnectionCloseEvent (com.newland.mtype), which no
 * registry serves: the link to the reader was closed.
 */
package com.newland.mtype;

import com.newland.mtype.event.DeviceEvent;

public class ConnectionCloseEvent implements DeviceEvent {
}
