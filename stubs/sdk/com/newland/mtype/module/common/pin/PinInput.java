/*
 * Stand-in for the Newland ME card-reader SDK's PinInput (com.newland.mtype.module.common.pin),
 * which no registry serves: takes a PIN on the reader's keypad.
 */
package com.newland.mtype.module.common.pin;

import com.newland.mtype.Module;
import com.newland.mtype.event.DeviceEventListener;

import java.util.concurrent.TimeUnit;

public interface PinInput extends Module {

	void startPinInputWithNonBlock(int maxLength, long timeout, TimeUnit unit, DeviceEventListener<?> listener);

	void cancelPinInput();
}
