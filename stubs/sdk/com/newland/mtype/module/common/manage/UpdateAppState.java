/*
 * Stand-in for the Newland ME card-reader SDK's UpdateAppState
 * (com.newland.mtype.module.common.manage), which no registry serves: the step of a firmware
 * update.
 */
package com.newland.mtype.module.common.manage;

public enum UpdateAppState {
}
