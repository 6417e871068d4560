/*
 * Stand-in for the Newland ME card-reader SDK's UpdateAppOrFirmwareResult
 * (com.newland.mtype.module.common.manage), which no registry serves: how a step of a firmware
 * update went.
 */
package com.newland.mtype.module.common.manage;

public class UpdateAppOrFirmwareResult {
}
