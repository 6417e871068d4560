package com.brinevik.framwork;

public abstract class ActionBase<PT, RT> implements IAction<PT, RT> {

	private final int actionId;

	public ActionBase(int actionId) {
		this.actionId = actionId;
	}

	@Override
	public int getActionId() {
		return actionId;
	}
}
