/*
 * Sends one GET request on its own thread and reads the whole body through readStream, discarding
 * the result. Failures are only logged, so nothing tells the caller whether the request succeeded.
 * No timeouts are set, so connect and read use the connection's defaults.
 */
package com.nordalix.mybus.ecard;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 异步访问网络线程，只发送数据，不处理返回信息 
 */
final class UrlRequestThread  extends Thread
{
    
    private final String url;

    UrlRequestThread(String url)
    {
        super();
        this.url = url;
    }

    public final void run()
    {
        HttpURLConnection connection = null;
        try
        {
            // This overwrites the shared static connection that FailNoteFetchThread also uses. The
            // finally block disconnects this thread's own connection.
            JxFailNoteActivity.connection = connection = (HttpURLConnection)(new URL(url)).openConnection();
            // Reading the body makes the request complete; the returned string is ignored.
            JxFailNoteActivity.readStream(new BufferedInputStream(JxFailNoteActivity.connection.getInputStream()));
        }
        catch(MalformedURLException malformedurlexception)
        {
            // Errors are logged and dropped; no message goes back to any activity.
            malformedurlexception.printStackTrace();
            return;
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
            return;
        }
        finally
        {
            
        	if (connection != null) connection.disconnect();
        }
    }
}
