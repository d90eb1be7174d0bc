/*
 * Gives each socket message kind a one-byte type code (1 to 16) and a Chinese description. The
 * static getType(int) and valid(byte) methods both scan values() in declaration order to turn a
 * received code back into a constant or a yes/no answer.
 */
package com.ixbevo.zhibo.enums;

/**
 * socket消息类型
 */
public enum SocketEnum {
    VIDEO((byte) 1, "视频申请"),
    VIDEO_CANCEL((byte) 2, "视频申请取消"),
    REPLY((byte) 3, "同意申请"),
    REPLY_CANCEL((byte) 4, "不同意申请"),
    PRIVATE((byte) 5, "私聊"),
    BALANCE_POINT_COUNT((byte) 6, "推送给服务方计费的次数，用于计算积分"),
    VIDEO_END((byte) 7, "视频结束"),
    VIDEO_CHAT((byte)8,"视频中发送文字聊天"),
    SYSTEM_NOTICE_VIDEO((byte)9,"视频中的系统公告"),
    SYSTEM_NOTICE_GLOBAL((byte)10,"全局系统公告"),
    VIDEO_OVERTIME((byte)11,"视频申请超时"),
    CREATE_MORRA((byte)12, "发起猜拳"),
    MORRA_RESULT((byte)13, "猜拳结果"),
    FINISH_GAME((byte)14, "结束游戏"),
    NEED_EVALUATE((byte)15, "需要评价"),
    NEED_UPDATE_USER_INFO((byte)16, "需要更新用户资料");


    private byte type;
    private String desc;

    SocketEnum(byte type, String desc) {
        this.type = type;
        this.desc = desc;
    }


    // 按类型值查找，找不到返回 null
    public static SocketEnum getType(int key) {
        for (SocketEnum type : SocketEnum.values()) {
            // The int key is compared against the byte code after widening, so a key such as 256
            // matches no constant and falls through to null.
            if (key == type.type) {
                return type;
            }
        }
        // Callers must check for null, because codes 0 and 17 and above have no constant.
        return null;
    }

    /**
     * Uses the same linear scan as getType but takes a byte and only reports a match, so
     * valid((byte) 6) is true while valid((byte) 0) is false.
     */
    public static boolean valid(byte key) {
        boolean result = false;
        for (SocketEnum type : SocketEnum.values()) {
            if (key == type.type) {
                result = true;
                break;
            }
        }
        return result;
    }

    public byte getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
