/*
 * Client operating systems with a byte code; ANDROID, coded 1, is the only constant, and there is
 * no reverse lookup.
 */
package com.ixbevo.zhibo.enums;

/**
 * 客户端系统
 */
public enum OsEnum {
    ANDROID((byte) 1, "Android");

    private byte type;
    private String desc;

    OsEnum(byte type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public byte getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
