/*
 * Plain mutable holder for the fields of one recharge order. All fields start null, and no setter
 * checks its input. Only macResult, amountHex, cardId and cardValDate have getters; the remaining
 * fields can be set but not read back through this class.
 */
package com.nordalix.mybus.ecard;

public final class RechargeOrder2 {
    
    private String macResult;
    private String result;
    private String orderNo;
    private String reqTime;
    private String mac2;
    private String cardId;
    private String amountHex;
    private String cardValDate;
    private String mac1;
    private String randomNum;
    private String cardSeq;
    private String tac;
    private String keyAlias;
    
	public final String getMacResult() {
        return macResult;
    }

    /**
     * Sets only macResult; setResult writes a separate field.
     */
    public final void setMacResult(String macresult) {
        macResult = macresult;
    }

    public final void setResult(String s) {
        result = s;
    }

    public final void setOrderNo(String s) {
        orderNo = s;
    }

    public final void setReqTime(String s) {
        reqTime = s;
    }

    public final void setMac2(String s) {
        mac2 = s;
    }

    public final String getAmountHex() {
        return amountHex;
    }

    public final String getCardId() {
        return cardId;
    }

    public final void setAmountHex(String s) {
        amountHex = s;
    }

    public final String getCardValDate() {
        return cardValDate;
    }

    public final void setCardId(String s) {
        cardId = s;
    }

    public final void setMac1(String s) {
        mac1 = s;
    }

    public final void setRandomNum(String s) {
        randomNum = s;
    }

    public final void setCardSeq(String s) {
        cardSeq = s;
    }

    public final void setTac(String s) {
        tac = s;
    }

    public final void setKeyAlias(String s) {
        keyAlias = s;
    }

    public final void setCardValDate(String s) {
        cardValDate = s;
    }

}
