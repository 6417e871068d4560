/*
 * Implements the speech synthesizer's player listener with empty methods, so buffering, playback
 * progress, pauses, resumes and the end of playback, including any error passed to onEnd, are all
 * ignored.
 */
package com.nordalix.mybus;

import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayerListener;

final class SpeechPlayerCallback
  implements SynthesizerPlayerListener
{
  final RTimeActivity activity;

  SpeechPlayerCallback(RTimeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onBufferPercent(int percent, int beginPos, int endPos)
  {
  }

  @Override
  public final void onEnd(SpeechError error)
  {
  }

  @Override
  public final void onPlayBegin()
  {
  }

  @Override
  public final void onPlayPaused()
  {
  }

  @Override
  public final void onPlayPercent(int percent, int beginPos, int endPos)
  {
  }

  @Override
  public final void onPlayResumed()
  {
  }
}
