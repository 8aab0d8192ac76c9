/* Stand-in for the Baidu OCR Android SDK: a bank card's number and bank name. */
package com.baidu.ocr.sdk.model;

public class BankCardResult extends ResponseResult {
    private String bankCardNumber;
    private String bankName;

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
