/*
 * Stand-in for the Newland ME card-reader SDK's PrinterStatus
 * (com.newland.mtype.module.common.printer), which no registry serves: the state of the reader's
 * printer.
 */
package com.newland.mtype.module.common.printer;

public enum PrinterStatus {
}
