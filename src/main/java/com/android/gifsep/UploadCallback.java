/*
 * Reacts to each stage callback of the MMS send flow. Check stages widen sendStatus's progress
 * window and give it a fresh deadline, while result stages add fixed progress amounts. Any step
 * that touches dialogs or toasts posts one of the small Runnable classes to delayHandler.
 * isSending is cleared either here on the calling thread or inside the posted runnable, depending
 * on the callback.
 */
package com.android.gifsep;

import cn.quaveza.mms.send.SendCallback;
import cn.quaveza.mms.send.SendRequest;

/** 发送回调实现 — 跟踪上传/发送各阶段状态并更新 UI */
final class UploadCallback implements SendCallback {

    /** 所属 Activity */
    final MMSEditorActivityLong activity;

    UploadCallback(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

  /** 进度推进 15，8 秒内完成 */
  @Override
  public void onPreCheckStart() {
    // With progress at 40, the window becomes 40 to 55 and the deadline lands 8000 ms from now.
    int count = activity.sendStatus.progress + 15;
    activity.sendStatus.deadline = System.currentTimeMillis() + 8 * 1000;
    activity.sendStatus.setBounds(activity.sendStatus.progress, count, 8, 1);
  }

  /** 进度推进 15，8 秒内完成 */
  @Override
  public void onTimeCheck() {
    int count = activity.sendStatus.progress + 15;
    activity.sendStatus.deadline = System.currentTimeMillis() + 8 * 1000;
    activity.sendStatus.setBounds(activity.sendStatus.progress, count, 8, 1);
  }

  /** 验证失败 — 关闭对话框、重置标志、提示用户 */
  @Override
  public void onCostFree() {
    // Closing the dialog, resetting the checks and clearing isSending all happen inside
    // VerifyFailRunnable.
    activity.delayHandler.post(new VerifyFailRunnable(this));
  }

  @Override
  public void onMonthLimit(final SendRequest sendRequest) {
    activity.delayHandler.post(new ToastErrorRunnable(this, sendRequest));
  }

  @Override
  public void onMonthOk(final SendRequest sendRequest) {
    // isSending is cleared inside ShowTaskRunnable, not here.
    activity.delayHandler.post(new ShowTaskRunnable(this, sendRequest));
  }

  /** 进度推进 20，8 秒内完成 */
  @Override
  public void onFutureSendStart() {
    // Same pattern with a step of 20: progress 40 gives a window of 40 to 60.
    int count = activity.sendStatus.progress + 20;
    activity.sendStatus.deadline = System.currentTimeMillis() + 8 * 1000;
    activity.sendStatus.setBounds(activity.sendStatus.progress, count, 8, 1);
  }

  @Override
  public void onFutureSendDone(SendRequest sendRequest) {
    // Progress always advances by 20; the success toast appears only when preSendSuccess is set.
    activity.sendStatus.addProgress(20);
    if (sendRequest.preSendSuccess) {
      activity.delayHandler.post(new ToastSuccessRunnable(this));
    }
  }
  
  @Override
  public void onMonthCheck() {
    int count = activity.sendStatus.progress + 20;
    activity.sendStatus.deadline = System.currentTimeMillis() + 8 * 1000;
    activity.sendStatus.setBounds(activity.sendStatus.progress, count, 8, 1);
  }

  @Override
  public void onCostCheck() {
    int count = activity.sendStatus.progress + 20;
    activity.sendStatus.deadline = System.currentTimeMillis() + 8 * 1000;
    activity.sendStatus.setBounds(activity.sendStatus.progress, count, 8, 1);
  }

  @Override
  public void onMonthNone() {
    activity.sendStatus.addProgress(20);
  }

  @Override
  public void onCostDone() {
    activity.sendStatus.addProgress(20);
  }

  @Override
  public void onPreparing() {
    // The smallest step: preparing moves progress by only 1.
    activity.sendStatus.addProgress(1);
  }

  /**
   * The dialog appears, and the flag is cleared, only when the quota query failed; progress advances by
   * 15 in both cases.
   */
  @Override
  public void onImgTxtInvalid(SendRequest sendRequest) {
    if (!sendRequest.success) {
      activity.delayHandler.post(new ShowDialogRunnable(this, sendRequest));
      activity.isSending = false;
    }
    activity.sendStatus.addProgress(15);
  }

  @Override
  public void onValidSeqInvalid(SendRequest sendRequest) {
    // Same as onImgTxtInvalid, but it shows the DayGraphicDialog through ShowAlertRunnable.
    if (!sendRequest.success) {
      activity.delayHandler.post(new ShowAlertRunnable(this, sendRequest));
      activity.isSending = false;
    }
    activity.sendStatus.addProgress(15);
  }

  /** 上传完成回调 — 成功时不做处理，失败时提示并重置发送标志 */
  @Override
  public void onBatchSend(SendRequest sendRequest) {
    if (sendRequest.success) {
      activity.delayHandler.post(new EmptyRunnable(this));
    } else {
      activity.delayHandler.post(new UploadFailRunnable(this));
      activity.isSending = false;
    }
  }

  @Override
  public void onDayLimitReached(SendRequest sendRequest) {
    // On failure the error toast is posted and the flag cleared; progress still advances by 15.
    if (!sendRequest.success) {
      activity.delayHandler.post(new ShowErrorRunnable(this, sendRequest));
      activity.isSending = false;
    }
    activity.sendStatus.addProgress(15);
  }

  @Override
  public void onTimeUnavailable() {
    // The flag is cleared at once; NetworkErrorRunnable only closes the dialog and shows the
    // toast.
    activity.delayHandler.post(new NetworkErrorRunnable(this));
    activity.isSending = false;
  }

  @Override
  public void onScheduleExpired() {
    activity.delayHandler.post(new ResetFlagRunnable(this));
  }

  @Override
  public void onSchedulePlanned() {
    activity.delayHandler.post(new SchedulePlannedRunnable(this));
  }

  @Override
  public void onTimeFetched() {
    activity.sendStatus.addProgress(15);
  }

  /** 在 UI 线程重置发送标志并关闭对话框 */
  @Override
  public void onSendStart() {
    activity.delayHandler.post(new ResetSendRunnable(this));
  }

  @Override
  public void onCostCharge(final SendRequest sendRequest) {
    activity.delayHandler.post(new ShowGiftDialogRunnable(this, sendRequest));
  }

  /** 发送完成 / 失败 */
  @Override
  public void onSendEnd(SendRequest sendRequest) {
    // 发送失败
    if (!sendRequest.preSendSuccess) {
      // A failed send switches all four static checks back on so the next attempt runs them again;
      // the success path does the same inside LongEditorSendSuccessRunnable.
      activity.delayHandler.post(new SendFailRunnable(this));
      SendRequest.checkMonth = true;
      SendRequest.checkCost = true;
      SendRequest.checkImgTxt = true;
      SendRequest.checkValidSeq = true;
      activity.isSending = false;
      return;
    }
    activity.delayHandler.post(new LongEditorSendSuccessRunnable(this));
  }

}
