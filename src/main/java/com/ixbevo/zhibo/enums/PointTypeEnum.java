/*
 * Point-shop item types coded 1 to 3. getByType scans the constants and returns null for unknown
 * codes, so callers must check the result.
 */
package com.ixbevo.zhibo.enums;

/**
 * 积分商品类型
 */
public enum PointTypeEnum {
    AI_COIN(1, "兑换爱币"),
    CASH(2, "兑换现金"),
    REAL(3, "实物");

    private int type;
    private String desc;

    PointTypeEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    // 按类型值查找，找不到返回 null
    public static PointTypeEnum getByType(int key) {
        for (PointTypeEnum type : PointTypeEnum.values()) {
            if (key == type.type) {
                return type;
            }
        }
        return null;
    }

    /**
     * Returns the stored code, for example 2 for CASH.
     */
    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
