/*
 * Stand-in for the Newland ME card-reader SDK's BluetoothConnectListener (com.newland.mtype.conn),
 * which no registry serves: hears how a Bluetooth link to a reader ends; the stand-in never links,
 * so it has nothing to tell.
 */
package com.newland.mtype.conn;

public interface BluetoothConnectListener {
}
