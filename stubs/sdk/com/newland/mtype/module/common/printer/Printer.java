/*
 * Stand-in for the Newland ME card-reader SDK's Printer (com.newland.mtype.module.common.printer),
 * which no registry serves: the reader's printer.
 */
package com.newland.mtype.module.common.printer;

import com.newland.mtype.Module;

import java.util.concurrent.TimeUnit;

public interface Printer extends Module {

	void init();

	void print(String text, long timeout, TimeUnit unit);

	PrinterStatus getStatus();
}
