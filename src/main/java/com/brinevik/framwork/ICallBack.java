package com.brinevik.framwork;

/**
 * Implemented by the screens (BaseActivity, BaseFragmentActivity, BaseFragement): views start
 * registered actions through viewAction, and BaseLogic hands its results back through actionBack.
 */
public interface ICallBack {

	public void viewAction(int actionId, Object param);

	public void actionBack(int actionId, ResponseBean<?> bean);
}
