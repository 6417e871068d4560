/*
 * Waits for the activity's pending request, then reports the response as a toast. For code 161
 * (submit) or 160 (delete), a SummaryInfo count of exactly 1 means success, and a submit also
 * stores the returned index as the route's type. On success the activity finishes; nothing is
 * shown if the user cancelled.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.utils.ToastUtils;

final class SubmitResultTask implements Runnable {
	final ZhanZhanParamActivity activity;
	boolean success;
	String message;

	SubmitResultTask(ZhanZhanParamActivity activity) {
		this.activity = activity;

		// These defaults apply after an exception or an unrecognised request code, so such cases
		// still toast a failure.
		this.success = false;
		this.message = "提交失败！";
	}

	@Override
	public final void run() {
		try {
			this.activity.waitForResponse();
			if (this.activity.lastRequestCode == 161) {
				if (!this.activity.cancelled) {
					// 添加或修改
					this.message = "提交失败！";

					if ((this.activity.lastResponseData != null)
							&& (this.activity.lastResponseData.length != 0)) {
						SummaryInfo summary = SummaryInfo
								.fromBytes(this.activity.lastResponseData);

						// A null or empty response skips parsing and keeps the failure message.
						if (summary.getCount() == 1) {
							this.success = true;
							this.message = "提交成功！";
							this.activity.customRouteParam
									.setType(summary.getIndex());
						}
					}
				}

			} else if (this.activity.lastRequestCode == 160) {
				if (!this.activity.cancelled) {
					// 删除
					this.message = "删除失败！";

					if ((this.activity.lastResponseData != null)
							&& (this.activity.lastResponseData.length != 0)) {
						SummaryInfo summary = SummaryInfo
								.fromBytes(this.activity.lastResponseData);

						if (summary.getCount() == 1) {
							this.success = true;
							this.message = "删除成功！";
						}
					}
				}
			}
		} catch (Exception ignored) {
		}

		if (!this.activity.cancelled) {
			ToastUtils.showToast(this.activity, this.message);
			if (this.success) {
				this.activity.finish();
			}
		}
	}
}
