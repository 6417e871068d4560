/*
 * Stand-in for the Newland ME card-reader SDK's DeviceEventListener (com.newland.mtype.event),
 * which no registry serves: hears the events of one kind from a reader.
 */
package com.newland.mtype.event;

import android.os.Handler;

public interface DeviceEventListener<T extends DeviceEvent> {

	void onEvent(T event, Handler handler);

	Handler getUIHandler();
}
