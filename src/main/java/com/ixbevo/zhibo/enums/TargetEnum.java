/*
 * Maps each app screen or jump destination to an int code from 1 to 12 and a Chinese description.
 * getType(int) turns a code back into a constant, and valid(int) checks whether a code is known.
 * Both do a linear scan over values().
 */
package com.ixbevo.zhibo.enums;

public enum TargetEnum {
    PAY(1,"充值界面"),
    AUTH(2,"认证界面"),
    INFO(3,"资料界面"),
    SETTING(4,"系统设置"),
    INNER_WEBVIEW(5,"内部WEBVIEW跳转"),
    OUTER_WEBVIEW(6,"外部浏览器跳转"),
    SERVER_MAIN(7,"服务方首页"),
    SERVER_PERSON_PAGE(8, "服务方个人信息页"),
    SERVER_STAR_PAGE(9, "服务方星级详情页"),
    BIND_PHONE(10,"绑定手机号的页面"),
    USER_UPDATE_PAGE(11,"个人修改页面"),
    SERVER_PRIVATE_CHAT(12,"服务方跳私聊页面"); //与某个服务方私聊

    public int getType() {
        return type;
    }
    public String getDesc() {
        return desc;
    }

    /**
     * Codes are unique across the constants, so each scan finds at most one match.
     */
    private int type;
    private String desc;

    TargetEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    // 按类型值查找，找不到返回 null
    public static TargetEnum getType(int key) {
        for (TargetEnum type : TargetEnum.values()) {
            if (key == type.type) {
                return type;
            }
        }
        // An unknown code such as 0 or 13 returns null, and callers must check for it.
        return null;
    }

    /**
     * Gives the same answer as getType(key) != null, for example true for 12 and false for 13.
     */
    public static boolean valid(int key) {
        boolean result = false;
        for (TargetEnum type : TargetEnum.values()) {
            if (key == type.type) {
                result = true;
                break;
            }
        }
        return result;
    }

}
