/*
 * Stand-in for iFlytek's SpeechError (com.iflytek.speech), which no registry serves: an error of a
 * speech session, by its type and code, or by its cause.
 */
package com.iflytek.speech;

public class SpeechError extends Exception {

	public SpeechError(int errorType, int errorCode) {
		super("speech error " + errorType + "/" + errorCode);
	}

	public SpeechError(Exception cause) {
		super(cause);
	}
}
