/*
 * Receives each stage of an MMS send from the send library and turns it into progress and UI work.
 * Stages that start a check set an 8-second deadline and animate sendState up by 15 or 20 points,
 * and stages that finish one add the same amount at once. Results that need the user are posted to
 * mainHandler as small Runnables. Failure paths clear activity.sending, either directly or inside
 * the posted task.
 */
package com.android.gifsep;

import cn.quaveza.mms.send.SendCallback;
import cn.quaveza.mms.send.SendRequest;

final class RequestCallback implements SendCallback {

	final MMSEditorActivity activity;

	RequestCallback(MMSEditorActivity mmseditoractivity) {
		activity = mmseditoractivity;
	}

	@Override
	public final void onTimeCheck() {
		// At progress 40 this aims for 55 over 8 seconds in 1-second steps; onTimeFetched adds the
		// same 15 directly.
		int i = activity.sendState.progress + 15;
		activity.sendState.deadline = System.currentTimeMillis() + 8000L;
		activity.sendState.setBounds(activity.sendState.progress, i, 8, 1);
	}

	@Override
	public final void onTimeFetched() {
		activity.sendState.addProgress(15);
	}

	@Override
	public final void onSchedulePlanned() {
		// Nothing is done for a planned schedule; only the empty task is posted.
		activity.mainHandler.post(new EmptyTask(this));
	}

	@Override
	public final void onBatchSend(SendRequest sendrequest) {
		if (sendrequest.success)
			activity.mainHandler.post(new NoOpRunnable(this));
		else {
			activity.mainHandler.post(new UploadFailedRunnable(this));
			// The flag is cleared at once on the callback's thread, while the failure notice runs
			// later on the main thread.
			activity.sending = false;
		}
	}

	@Override
	public final void onPreparing() {
		activity.sendState.addProgress(1);
	}

	@Override
	public final void onSendEnd(SendRequest sendrequest) {
		if (!sendrequest.preSendSuccess) {
			activity.mainHandler.post(new SendFailedRunnable(this));
			// A failed send switches all four checks on again.
			SendRequest.checkMonth = true;
			SendRequest.checkCost = true;
			SendRequest.checkImgTxt = true;
			SendRequest.checkValidSeq = true;
			activity.sending = false;
		} else {
			activity.mainHandler.post(new SendSuccessRunnable(this));
		}
	}

	@Override
	public final void onSendStart() {
		// The start of a send posts ResetBusyTask, which clears the sending flag and closes the
		// progress.
		activity.mainHandler.post(new ResetBusyTask(this));
	}

	@Override
	public final void onTimeUnavailable() {
		activity.mainHandler.post(new NetworkErrorTask(this));
		activity.sending = false;
	}

	@Override
	public final void onDayLimitReached(SendRequest sendrequest) {
		// Only an unsuccessful request shows the notice and clears the flag; the 15 points are
		// added either way, and the two checks below follow the same pattern.
		if (!sendrequest.success) {
			activity.mainHandler.post(new ToastMessageRunnable(this, sendrequest));
			activity.sending = false;
		}
		activity.sendState.addProgress(15);
	}

	@Override
	public final void onImgTxtInvalid(SendRequest sendrequest) {
		if (!sendrequest.success) {
			activity.mainHandler.post(new ShowNoticeDialogTask(this, sendrequest));
			activity.sending = false;
		}
		activity.sendState.addProgress(15);
	}

	@Override
	public final void onValidSeqInvalid(SendRequest sendrequest) {
		if (!sendrequest.success) {
			activity.mainHandler.post(new ShowDialogTask(this, sendrequest));
			activity.sending = false;
		}
		activity.sendState.addProgress(15);
	}

	@Override
	public final void onPreCheckStart() {
		int i = activity.sendState.progress + 15;
		// Same 15-point, 8-second animation as the time check.
		activity.sendState.deadline = System.currentTimeMillis() + 8000L;
		activity.sendState.setBounds(activity.sendState.progress, i, 8, 1);
	}

	@Override
	public final void onScheduleExpired() {
		// An expired schedule closes the progress and clears the flag on the main thread.
		activity.mainHandler.post(new ResetStateTask(this));
	}

	@Override
	public final void onCostCharge(SendRequest sendrequest) {
		// A cost charge opens a prompt dialog built on waitDialog.
		activity.mainHandler.post(new ShowPromptDialogTask(this, sendrequest));
	}

	@Override
	public final void onCostFree() {
		// A free-cost result is handled as a failed verification: the month and cost checks are
		// switched back on and the send ends.
		activity.mainHandler.post(new VerifyFailedTask(this));
	}

	@Override
	public final void onMonthOk(SendRequest sendrequest) {
		// A passed month check opens a captcha dialog with the request.
		activity.mainHandler.post(new ShowTipDialogTask(this, sendrequest));
	}

	@Override
	public final void onMonthLimit(SendRequest sendrequest) {
		activity.mainHandler.post(new ShowMessageTask(this, sendrequest));
	}

	@Override
	public final void onFutureSendStart() {
		// The future send and the month and cost checks use 20-point steps over the same 8
		// seconds.
		int i = activity.sendState.progress + 20;
		activity.sendState.deadline = System.currentTimeMillis() + 8000L;
		activity.sendState.setBounds(activity.sendState.progress, i, 8, 1);
	}

	@Override
	public final void onFutureSendDone(SendRequest sendrequest) {
		activity.sendState.addProgress(20);
		// The success toast appears only when preSendSuccess is set; the 20 points are added
		// either way.
		if (sendrequest.preSendSuccess)
			activity.mainHandler.post(new ShowSuccessToast(this));
	}

	@Override
	public final void onMonthCheck() {
		int i = activity.sendState.progress + 20;
		activity.sendState.deadline = System.currentTimeMillis() + 8000L;
		activity.sendState.setBounds(activity.sendState.progress, i, 8, 1);
	}

	@Override
	public final void onCostCheck() {
		int i = activity.sendState.progress + 20;
		activity.sendState.deadline = System.currentTimeMillis() + 8000L;
		activity.sendState.setBounds(activity.sendState.progress, i, 8, 1);
	}

	@Override
	public final void onMonthNone() {
		activity.sendState.addProgress(20);
	}

	@Override
	public final void onCostDone() {
		activity.sendState.addProgress(20);
	}
}
