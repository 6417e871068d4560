/*
 * Stand-in for the Newland ME card-reader SDK's CardReader
 * (com.newland.mtype.module.common.cardreader), which no registry serves: waits for a card to be
 * swiped or put in.
 */
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.Module;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.swiper.TradeShowMsg;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public interface CardReader extends Module {

	void openCardReader(ModuleType[] readers, long timeout, TimeUnit unit, TradeShowMsg showMsg, String message,
			BigDecimal amount, String shoppingList, DeviceEventListener<OpenCardReaderEvent> listener);

	void cancelCardRead();
}
