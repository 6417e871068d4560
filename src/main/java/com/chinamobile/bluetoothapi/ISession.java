/*
 * Declares a card session that opens basic or logical channels from a byte-array selector, exposes
 * its ATR and reader, and closes its channels or itself.
 */
package com.chinamobile.bluetoothapi;

import java.io.IOException;

public abstract interface ISession
{
  public abstract IChannel openBasicChannel(byte[] paramArrayOfByte)
    throws IOException;

  public abstract void close();

  public abstract IChannel openLogicalChannel(byte[] paramArrayOfByte)
    throws IOException;

  public abstract boolean isClosed();

  public abstract byte[] getATR();

  public abstract void closeChannels();

  public abstract IReader getReader();
}
