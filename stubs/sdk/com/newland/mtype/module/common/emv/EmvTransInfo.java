/*
 * Stand-in for the Newland ME card-reader SDK's EmvTransInfo
 * (com.newland.mtype.module.common.emv), which no registry serves: the state of a chip card
 * payment.
 */
package com.newland.mtype.module.common.emv;

public class EmvTransInfo {
}
