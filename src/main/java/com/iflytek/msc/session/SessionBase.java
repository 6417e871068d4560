/*
 * Base for work run as a status-driven loop. start sets init and runs a SessionRunnable on a new
 * thread or inline. The runnable calls process until the status is exiting or stop is called, then
 * calls finish to set exited. Status only moves forward past exiting, so a subclass ends its work
 * with markExiting.
 */
package com.iflytek.msc.session;

import android.content.Context;
import android.os.SystemClock;

import com.iflytek.msc.log.MscLog;
import com.iflytek.param.ParamMode;
import com.iflytek.param.ParamSet;
import com.iflytek.speech.SpeechError;

import java.io.UnsupportedEncodingException;

public class SessionBase {

    protected int	        defaultTimeout	    = 30 * 1000;
    protected boolean	        recordEnabled	    = true;
    protected Context	        context	            = null;

    private ParamSet	        params	            = new ParamSet();

    protected volatile boolean	stopped	            = false;
    protected volatile SessionStatus status	            = SessionStatus.idle;
    protected long	        statusTime	    = 0;

    protected int	        timeout	            = 20 * 1000;
    
    protected SpeechError     error               = null;

    private Runnable	        runner	            = new SessionRunnable( this );

    /**
     * Throws once more than timeout ms have passed since startTimeInMs on the elapsed-realtime
     * clock; with a start of 1000 and a timeout of 20000, a time of 21000 passes and 21001 throws.
     */
    public static void checkTimeout( long startTimeInMs, int timeout ) throws SpeechError {
	if ( SystemClock.elapsedRealtime() - startTimeInMs > timeout ) {
	    throw new SpeechError( 2, 30000 );
	}
    }

    public SessionBase( Context context ) {
	this.context = context;
	stopped = false;
    }

    protected void process() throws SpeechError, UnsupportedEncodingException, InterruptedException {
    }

    protected void setParams( ParamSet params ) {
	this.params = params.copy();
    }

    synchronized protected void setStatus( SessionStatus s ) {
	MscLog.debug( "curStatus=" + this.status + ",setStatus=" + s );
	// Once exited, nothing changes the status, and from exiting only exited is accepted;
	// setStatus(start) after markExiting is ignored.
	if ( SessionStatus.exited == this.status ) {
	    return;
	}
	if ( SessionStatus.exiting == this.status && s != SessionStatus.exited ) {
	    return;
	}
	MscLog.debug( "setStatus success=" + s );
	this.status = s;
	this.statusTime = SystemClock.elapsedRealtime();
    }

    protected void putParam( String param ) {
	this.params.put( param, ParamMode.MERGE );
    }

    protected void finish() {
	setStatus( SessionStatus.exited );
    }

    /**
     * The runner's loop checks stopped as well as the status, so this ends the loop after the
     * current process call.
     */
    public void stop() {
	this.stopped = true;
	markExiting();
    }

    synchronized protected void markExiting() {
	MscLog.debug( this.getName() + " exit called" );
	setStatus( SessionStatus.exiting );
    }

    synchronized protected SessionStatus getStatus() {
	MscLog.debug( "getStatus =" + this.status );
	return this.status;
    }

    public ParamSet getParams() {
	return params;
    }

    protected void start() {
	setStatus( SessionStatus.init );
	// The "crt" parameter, read with true as its default, picks a new thread; otherwise the whole
	// session runs on the caller's thread before start returns.
	if ( params.getBoolean( "crt", true ) ) {
	    new Thread( runner ).start();
	} else {
	    runner.run();
	}

    }

    protected void loadConfig() {
	this.timeout = params.getInt( "timeout", timeout );
	// recordEnabled starts true but becomes false here unless "plr" says otherwise.
	this.recordEnabled = params.getBoolean( "plr", false );
    }

    protected String getName() {
	return this.getClass().toString();
    }
}
