package com.brinevik.framwork;

/**
 * An action that only jumps (opens a screen, changes local state) and so has no result to take.
 * It names IAction itself: the login and log proxies take the interfaces of an action's class or
 * of its superclass.
 */
public abstract class ActionJump<PT, RT> extends ActionBase<PT, RT> implements IAction<PT, RT> {

	public ActionJump(int actionId) {
		super(actionId);
	}

	@Override
	public void actionBack(ResponseBean<RT> bean) {
	}
}
