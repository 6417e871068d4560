/*
 * Drives one session: it loads the config, calls process until exiting or stopped, records any
 * failure as a SpeechError and then calls finish.
 */
package com.iflytek.msc.session;

import com.iflytek.msc.log.MscLog;
import com.iflytek.speech.SpeechError;

import java.io.IOException;

class SessionRunnable implements Runnable {
    final SessionBase owner;

    SessionRunnable( SessionBase owner ) {
	this.owner = owner;

    }

    @Override
    public void run() {
	try {
	    owner.loadConfig();

	    while ( SessionStatus.exiting != owner.status && false == owner.stopped ) {
		owner.process();
	    }
	} catch ( IOException e ) {
	    // An UnsupportedEncodingException from process is an IOException and lands here.
	    e.printStackTrace();
	    owner.error = new SpeechError( 14, 30000 );
	} catch ( SpeechError e ) {
	    e.printStackTrace();
	    owner.error = e;
	} catch ( InterruptedException e ) {
	    e.printStackTrace();
	    owner.error = new SpeechError( e );
	} catch ( Exception e ) {
	    e.printStackTrace();
	    owner.error = new SpeechError( e );
	} finally {
	    if ( null != owner.error ) {
		MscLog.error( owner.getName() + " occur Error = " + owner.error.toString() );
	    }
	    // Reached on every outcome, so the session always gets its finish call.
	    owner.finish();
	}
    }

}
