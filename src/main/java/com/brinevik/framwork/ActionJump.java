package com.brinevik.framwork;

/**
 * An action that only jumps (opens a screen, changes local state) and so has no result to take.
 */
public abstract class ActionJump<PT, RT> extends ActionBase<PT, RT> {

	public ActionJump(int actionId) {
		super(actionId);
	}

	@Override
	public void actionBack(ResponseBean<RT> bean) {
	}
}
