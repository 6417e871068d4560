/*
 * Receives stage and outcome events from MmsSendOperation.send. Methods taking a SendRequest get
 * the live request; after onImgTxtInvalid, onValidSeqInvalid and onDayLimitReached, send re-reads
 * its success flag to decide whether to stop.
 */
package cn.quaveza.mms.send;

public interface SendCallback {

    void onPreparing();

    void onSchedulePlanned();

    void onTimeFetched();

    void onScheduleExpired();

    void onPreCheckStart();

    void onImgTxtInvalid(SendRequest result);

    void onValidSeqInvalid(SendRequest result);

    void onDayLimitReached(SendRequest result);

    void onSendEnd(SendRequest result);

    void onTimeCheck();

    void onSendStart();

    void onTimeUnavailable();

    void onMonthCheck();

    void onMonthNone();

    void onMonthLimit(SendRequest result);

    void onMonthOk(SendRequest result);

    void onCostCheck();

    void onCostDone();

    void onCostFree();

    void onCostCharge(SendRequest result);

    void onFutureSendStart();

    void onFutureSendDone(SendRequest result);

    void onBatchSend(SendRequest result);

}
