/*
 * Runnable that re-queues one stored crash, identified by its timestamp, for upload: it marks that
 * crash as not sent, deletes undecided crashes, then posts a crash-info MessageSender carrying the
 * extra data onto the AgentConfig handler.
 */
package com.zenvira.android;

import android.content.Context;

import com.zenvira.android.util.AgentConfig;

import org.json.JSONObject;

final class CrashResender
  implements Runnable
{
  private final boolean sendFlag;
  private final long crashId;
  private final Context context;
  private final JSONObject extraData;

  CrashResender(long timestampOfCrash, Context vContext, JSONObject extraData)
  {
    this.crashId = timestampOfCrash;
    this.sendFlag = true;
    this.context = vContext;
    this.extraData = extraData;
  }

  public final void run()
  {
    // updateCrashSendState takes an array of ids, so the single crash id is wrapped in a
    // one-element array.
    long[] idsArray = { this.crashId };

    if (this.sendFlag){
      AgentDatabase.getInstance(this.context).updateCrashSendState(idsArray, CrashSendState.NotSend);
      AgentDatabase.getInstance(this.context).deleteUndecidedCrashes();

      AgentConfig.getHandler().post(new MessageSender(this.context, MessageType.sendCrashInfo, this.extraData));
    }
    else {
      AgentDatabase.getInstance(this.context).deleteUndecidedCrashes();
    }
  }
}
