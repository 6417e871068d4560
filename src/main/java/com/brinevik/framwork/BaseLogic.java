package com.brinevik.framwork;

import com.brinevik.android.help.AsyncTask;

/**
 * Loads data off the UI thread: excuteAsync runs loadData in the background and hands its result
 * to the screen's actionBack under the same action id, on the UI thread.
 */
public abstract class BaseLogic {

	protected ICallBack iCallBack;

	public BaseLogic(ICallBack iCallBack) {
		this.iCallBack = iCallBack;
	}

	public void excuteAsync(int actionId, String... params) {
		new LoadTask(actionId).execute(params);
	}

	protected abstract ResponseBean loadData(int actionId, String[] params);

	private class LoadTask extends AsyncTask<String, Void, ResponseBean> {
		private final int actionId;

		LoadTask(int actionId) {
			this.actionId = actionId;
		}

		@Override
		protected ResponseBean doInBackground(String... params) {
			return loadData(actionId, params);
		}

		@Override
		protected void onPostExecute(ResponseBean bean) {
			if (iCallBack != null) {
				iCallBack.actionBack(actionId, bean);
			}
		}
	}
}
