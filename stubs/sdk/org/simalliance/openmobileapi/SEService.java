/*
 * Stand-in for the SIM Alliance Open Mobile API's SEService (org.simalliance.openmobileapi), which
 * no registry serves: the same calls over Android's own android.se.omapi. The callback comes on
 * the main thread once the system's secure element service is bound.
 */
package org.simalliance.openmobileapi;

import android.content.Context;

import java.util.concurrent.Executor;

public class SEService {

	public interface CallBack {
		void serviceConnected(SEService service);
	}

	private final android.se.omapi.SEService service;

	public SEService(Context context, final CallBack listener) {
		service = new android.se.omapi.SEService(context, new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		}, new android.se.omapi.SEService.OnConnectedListener() {
			@Override
			public void onConnected() {
				if (listener != null) {
					listener.serviceConnected(SEService.this);
				}
			}
		});
	}

	public Reader[] getReaders() {
		android.se.omapi.Reader[] readers = service.getReaders();
		Reader[] result = new Reader[readers.length];
		for (int i = 0; i < readers.length; i++) {
			result[i] = new Reader(readers[i]);
		}
		return result;
	}

	public boolean isConnected() {
		return service.isConnected();
	}

	public void shutdown() {
		service.shutdown();
	}
}
