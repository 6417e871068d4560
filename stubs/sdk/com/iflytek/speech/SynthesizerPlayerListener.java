/*
 * Stand-in for iFlytek's SynthesizerPlayerListener (com.iflytek.speech), which no registry serves:
 * the progress of spoken text.
 */
package com.iflytek.speech;

public interface SynthesizerPlayerListener {

	void onBufferPercent(int percent, int beginPos, int endPos);

	void onEnd(SpeechError error);

	void onPlayBegin();

	void onPlayPaused();

	void onPlayPercent(int percent, int beginPos, int endPos);

	void onPlayResumed();
}
