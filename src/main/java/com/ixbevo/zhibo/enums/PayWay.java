/*
 * Payment methods, each with an int tag (1 or 2) and a display description; no lookup from tag to
 * constant is defined.
 */
package com.ixbevo.zhibo.enums;

/**
 * 支付方式
 */
public enum PayWay {
    ALI_PAY(1, "支付宝"),
    WX_PAY(2, "微信支付");

    private int tag;
    private String desc;

    PayWay(int tag, String desc) {
        this.tag = tag;
        this.desc = desc;
    }

    public int getTag() {
        return tag;
    }

    public String getDesc() {
        return desc;
    }
}
