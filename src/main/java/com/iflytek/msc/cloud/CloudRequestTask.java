/*
 * Runs one cloud request (login, upload, download or search), chosen by which start method is
 * called. The start method stores its inputs and calls start. The runner then calls process in a
 * loop: the first pass moves init to start, and the second performs the request, hands any result
 * to onData and marks the session exiting. finish then reports onEnd unless the session was
 * stopped.
 */
package com.iflytek.msc.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.msc.session.SessionBase;
import com.iflytek.msc.session.SessionStatus;
import com.iflytek.param.ParamSet;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechListener;

import java.io.UnsupportedEncodingException;

public class CloudRequestTask extends SessionBase {

    private String	keyword	  = "";
    private RequestType type	  = RequestType.upload;
    private byte[]	data	  = null;
    private String	fileName  = "";
    private String	userName  = "";
    private String	password  = "";

    private CloudApi	api	  = new CloudApi();
    private SpeechListener   listener  = null;

    public CloudRequestTask( Context context ) {
	super( context );
    }

    @Override
    protected void process() throws SpeechError, UnsupportedEncodingException, InterruptedException {
	// A new session only advances to start here; the request runs on the loop's next pass.
	if ( status == SessionStatus.init ) {
	    setStatus( SessionStatus.start );
	} else if ( status == SessionStatus.start ) {
	    byte[] result = null;
	    if ( type == RequestType.login ) {
		CloudApi.login( context, userName, password, getParams() );
	    } else if ( type == RequestType.upload ) {
		// Empty upload data or an empty search keyword is rejected before any network call, and
		// the thrown error reaches the listener through finish.
		if ( null == data || data.length <= 0 ) {
		    throw new SpeechError( 13, 30000 );
		} else {
		    result = api.upload( context, fileName, data, getParams() );
		}

	    } else if ( type == RequestType.download ) {
		result = api.download( context, getParams() );
	    } else if ( type == RequestType.search ) {
		if ( TextUtils.isEmpty( keyword ) ) {
		    throw new SpeechError( 13, 30000 );
		} else {
		    result = api.search( context, getParams(), keyword );
		}

	    }
	    // Login yields no result bytes, so only the other three kinds must return one.
	    if ( type != RequestType.login ) {
		if ( result == null )
		    throw new SpeechError( 5, 30000 );
		else {
		    if ( null != listener )
			listener.onData( result );
		}
	    }

	    // Exiting ends the runner's loop after this pass, so the request runs once.
	    this.markExiting();
	}
	super.process();
    }

    public void startSearch( SpeechListener listener, String params, String keyword ) {
	this.listener = listener;
	putParam( params );
	type = RequestType.search;
	this.keyword = keyword;
	// Fields must be set before start, since start may run the whole session inline.
	start();
    }

    public void startDownload( SpeechListener listener, String params ) {
	this.listener = listener;
	putParam( params );
	type = RequestType.download;
	start();
    }

    public void startLogin( SpeechListener listener, String user, String pwd, ParamSet params ) {
	this.userName = user;
	this.password = pwd;
	this.listener = listener;
	type = RequestType.login;
	// Login replaces the whole parameter set with a copy, where the other start methods merge a
	// string into it.
	setParams( params );
	start();
    }

    public void startUpload( SpeechListener listener, String audioPath, String params, byte[] data ) {
	this.listener = listener;
	putParam( params );
	this.fileName = audioPath;
	this.data = data;
	type = RequestType.upload;
	start();
    }

    @Override
    protected void finish() {
        super.finish();
        // error is null on success, otherwise whatever the runner recorded.
        if (null != listener && false == stopped) {
            listener.onEnd(error);
        }
    }
}
