/*
 * Stand-in for the Newland ME card-reader SDK's ProcessTimeoutException (com.newland.mtype), which
 * no registry serves: the reader did not answer in time.
 */
package com.newland.mtype;

public class ProcessTimeoutException extends RuntimeException {
}
