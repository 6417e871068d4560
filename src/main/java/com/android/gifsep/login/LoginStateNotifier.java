/*
 * Thread that reports LoginSession.isLoggedIn() to the manager's listener, if set, off the
 * caller's thread.
 */
package com.android.gifsep.login;

final class LoginStateNotifier extends Thread
{
	final EditorLoginManager manager;

	LoginStateNotifier(EditorLoginManager loginManager)
	{
		this.manager = loginManager;
	}

	@Override
	public final void run()
	{
		if (this.manager.listener != null)
		{
			boolean superLogin = LoginSession.isLoggedIn();
			this.manager.listener.onResult(superLogin);
		}
	}
}
