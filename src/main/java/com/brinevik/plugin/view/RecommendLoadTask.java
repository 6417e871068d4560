/*
 * Fetches a random list of recommended opus entries for the dialog's channel in the background and
 * loads them into the dialog's pager adapter.
 */
package com.brinevik.plugin.view;

import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.biz.PluginBiz;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.framwork.ResponseBean;

import java.util.List;

/**
 * 
 * <p>
 * Description: 获取推荐作品列表AsyncTask
 * </p>
 * 
 */
final class RecommendLoadTask extends AsyncTask {
	final PluginConfirmToExitDialog dialog;

	RecommendLoadTask(PluginConfirmToExitDialog dialog) {
		this.dialog=dialog;
	}

	/**
	 * The byte argument is ignored, so this behaves exactly like the one-argument constructor.
	 */
	RecommendLoadTask(PluginConfirmToExitDialog dialog, byte unused) {
		this(dialog);
	}

	@Override
	protected Object doInBackground(Object... pparams) {
		PluginBiz proxy = new PluginBiz();
		// Nine entries are requested. A null or unsuccessful response makes the task return null,
		// which leaves the pager untouched.
		ResponseBean response=proxy.getRandomOpusInfoList2(dialog.mChannelId + "", 9);
		if(response != null && response.isSuccess()){
			BaseListBean data = (BaseListBean) response.result;
			return data.list;
		}
		return null;
	}
	@Override
	protected void onPostExecute(Object result) {
		List recommend = (List)result;
		super.onPostExecute(recommend);
		if (recommend != null) {
			dialog.mPagerAdapter.setList(recommend);
			dialog.mPagerAdapter.notifyDataSetChanged();
			// After the adapter is refreshed, the pager moves back two items from its current
			// index, for example from item 5 to item 3.
			dialog.mRecommendViewPager.setCurrentItem(dialog.mRecommendViewPager.getCurrentItem()-2);
		}
	}
}
