/*
 * Stand-in for the Newland ME card-reader SDK's SecondIssuanceRequest
 * (com.newland.mtype.module.common.emv), which no registry serves: the issuer script of a chip
 * card payment.
 */
package com.newland.mtype.module.common.emv;

public class SecondIssuanceRequest {
}
