/*
 * Holds four text values describing a payment card entry: the payer's name, the bank name, the
 * card number and the amount. A single constructor fills all four, and setters can replace them
 * later. Nothing is parsed or validated, so nulls and empty strings pass through unchanged.
 */
package com.torsavik.app.model.itembean;

public class SubscribeQualifiedAddBankCardItemBean {
    private String payUserName;
    private String payBankName;
    private String payBankNum;
    /**
     * Held as a String, so no numeric format, range or currency check happens here.
     */
    private String payAmount;

    /**
     * Arguments are stored in the order name, bank, number, amount; swapping two of them compiles
     * silently because all are Strings.
     */
    public SubscribeQualifiedAddBankCardItemBean(String payUserName, String payBankName, String payBankNum, String payAmount) {
        this.payUserName = payUserName;
        this.payBankName = payBankName;
        this.payBankNum = payBankNum;
        this.payAmount = payAmount;
    }

    public String getPayUserName() {
        return payUserName;
    }

    public void setPayUserName(String payUserName) {
        this.payUserName = payUserName;
    }

    public String getPayBankName() {
        return payBankName;
    }

    public void setPayBankName(String payBankName) {
        this.payBankName = payBankName;
    }

    public String getPayBankNum() {
        return payBankNum;
    }

    public void setPayBankNum(String payBankNum) {
        this.payBankNum = payBankNum;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }
}
