/*
 * Stand-in for the Newland ME card-reader SDK's DeviceBehavior
 * (com.newland.mtype.module.common.manage), which no registry serves: what the reader does when
 * told to stop.
 */
package com.newland.mtype.module.common.manage;

public enum DeviceBehavior {
}
