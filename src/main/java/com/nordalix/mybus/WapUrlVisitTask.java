/*
 * Sends one request to the given URL on whatever thread runs it. getResponseCode performs the
 * request and reads the status, the body is never read, and then a line is printed. Any failure is
 * only printed.
 */
package com.nordalix.mybus;

import java.net.HttpURLConnection;
import java.net.URL;

final class WapUrlVisitTask
  implements Runnable
{
  private final String url;

  WapUrlVisitTask(String url)
  {
    this.url = url;
  }

  @Override
  public final void run()
  {
    try
    {
      HttpURLConnection connection = (HttpURLConnection)new URL(this.url).openConnection();
      connection.setDoInput(true);
      connection.setDoOutput(true);
      connection.getResponseCode();
      System.out.println("实现对WAP地址:" + this.url + "的访问");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
