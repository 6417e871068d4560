package com.brinevik.framwork;

/**
 * An action a screen registers under its id: action runs it, actionBack takes its result.
 */
public interface IAction<PT, RT> {

	public int getActionId();

	public void action(PT param);

	public void actionBack(ResponseBean<RT> bean);
}
