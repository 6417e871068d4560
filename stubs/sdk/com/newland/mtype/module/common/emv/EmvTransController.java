/*
 * Stand-in for the Newland ME card-reader SDK's EmvTransController
 * (com.newland.mtype.module.common.emv), which no registry serves: runs one chip card payment.
 */
package com.newland.mtype.module.common.emv;

import java.math.BigDecimal;

public interface EmvTransController {

	void startEmv(int transType, int transFlag, BigDecimal amount, boolean forceOnline);

	void selectApplication(byte[] aid);

	void secondIssuance(SecondIssuanceRequest request);

	void cancelEmv(boolean ask);
}
