/*
 * Stand-in for the Newland ME card-reader SDK's OpenCardReaderEvent
 * (com.newland.mtype.module.common.cardreader), which no registry serves: how waiting for a card
 * ended.
 */
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEvent;

public class OpenCardReaderEvent implements DeviceEvent {

	private Exception exception;
	private ModuleType[] openedCardReaders;
	private boolean userCanceled;
	private boolean success;

	public Exception getException() {
		return exception;
	}

	public ModuleType[] getOpenedCardReaders() {
		return openedCardReaders;
	}

	public boolean isUserCanceled() {
		return userCanceled;
	}

	public boolean isSuccess() {
		return success;
	}
}
