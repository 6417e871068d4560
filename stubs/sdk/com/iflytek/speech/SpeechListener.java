/*
 * Stand-in for iFlytek's SpeechListener (com.iflytek.speech), which no registry serves: the data
 * and the end of a speech request.
 */
package com.iflytek.speech;

public interface SpeechListener {

	void onData(byte[] data);

	void onEnd(SpeechError error);
}
