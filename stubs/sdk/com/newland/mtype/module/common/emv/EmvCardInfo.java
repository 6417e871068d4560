/*
 * Stand-in for the Newland ME card-reader SDK's EmvCardInfo (com.newland.mtype.module.common.emv),
 * which no registry serves: the account on a chip card.
 */
package com.newland.mtype.module.common.emv;

public class EmvCardInfo {
}
