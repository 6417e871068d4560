/*
 * Base action that keeps the id passed to its constructor and gives action and actionBack empty
 * bodies, so subclasses override only what they need.
 */
package com.brinevik.framwork;

/**
 * 自检查Action
 * 
 */
public abstract class AutoCheckInAction<PT, RT> implements IAction<PT, RT> {
	private int mActionId = 0;

	public AutoCheckInAction(int actionId) {
		mActionId = actionId;
	}

	@Override
	public int getActionId() {
		return mActionId;
	}

	@Override
	public void action(PT pt) {

	}

	@Override
	public void actionBack(ResponseBean<RT> responseBean) {

	}
}
