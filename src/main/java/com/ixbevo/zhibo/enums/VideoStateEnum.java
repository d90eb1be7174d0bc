/*
 * Maps the service-side video states to int codes: online is 1, offline is -1 and busy is -2.
 * getType turns a code back into its constant.
 */
package com.ixbevo.zhibo.enums;

/**
 * 视频服务方状态
 */
public enum VideoStateEnum {
    WAITING(1, "在线"),
    OFF_LINE(-1, "离线"),
    ON_WORK(-2, "热恋中");

    private int type;
    private String tip;

    private VideoStateEnum(int type, String tip) {
        this.type = type;
        this.tip = tip;
    }

    public int getType() {
        return this.type;
    }

    public String getTip() {
        return tip;
    }

    /**
     * Any code other than 1, -1 or -2 (for example 0) finds no constant and returns null.
     */
    public static VideoStateEnum getType(int key) {
        for (VideoStateEnum type : VideoStateEnum.values()) {
            if (key == type.type) {
                return type;
            }
        }
        return null;
    }

}
