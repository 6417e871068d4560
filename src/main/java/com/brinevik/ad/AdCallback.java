/*
 * Defines the events AdActivity reports: finish with content id and sequence id, failure, skip and
 * back-cancel. It also declares setAdPlayer, which the activity calls in onCreate to hand itself
 * over. SimpleAdCallback ignores every event and keeps the player only through a weak reference.
 */
package com.brinevik.ad;

import java.lang.ref.WeakReference;

public interface AdCallback {

	public abstract void onAdFinished(String contentId, String seqId);

	public abstract void onAdFailed(String contentId);

	public abstract void onAdSkip(String contentId);

	/**
	 * 用户点击返回，取消操作
	 */
	public abstract void onAdCancel();
	
	/**
	 * 此方法给播放页调用
	 */
	public abstract void setAdPlayer(AdPlayer p);
	
	class SimpleAdCallback implements AdCallback {

		private WeakReference<AdPlayer> mAdPlayerRef;
		
		@Override
		public void onAdFinished(String contentId, String seqId) {
		}

		@Override
		public void onAdFailed(String contentId) {
		}

		@Override
		public void setAdPlayer(AdPlayer p) {
			mAdPlayerRef = new WeakReference<AdPlayer>(p);
		}
		
		public AdPlayer getAdPlayer() {
			// Returns null before setAdPlayer is called or once the player has been collected.
			return mAdPlayerRef != null?mAdPlayerRef.get():null;
		}

		@Override
		public void onAdSkip(String contentId) {
		}

		@Override
		public void onAdCancel() {
		}
		
	}
}
