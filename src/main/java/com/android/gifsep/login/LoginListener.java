package com.android.gifsep.login;

/**
 * Receives the outcome of EditorLoginManager.login(); it is only called after a successful response.
 */
public interface LoginListener
{
	public abstract void onResult(boolean success);
}
