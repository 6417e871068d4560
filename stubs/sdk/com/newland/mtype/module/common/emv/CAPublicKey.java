/*
 * Stand-in for the Newland ME card-reader SDK's CAPublicKey (com.newland.mtype.module.common.emv),
 * which no registry serves: a public key of a card scheme.
 */
package com.newland.mtype.module.common.emv;

public class CAPublicKey {
}
