/*
 * Holds string keys used with the messaging library. They cover message attribute names for video
 * and voice calls and the robot message type, the marker for an account logged in elsewhere, and
 * the item names for special list entries.
 */
package com.ixbevo.zhibo.huanxin;

/**
 * 环信常量
 */
public class Constant {

    //接电话
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    /**
     * Sits beside MESSAGE_ATTR_IS_VIDEO_CALL and keeps the call type separate by using a different
     * attribute name.
     */
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";


    //机器人
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";



    // 帐号在别处登录
    public static final String ACCOUNT_REMOVED = "account_removed";

    /**
     * The four entries share the "item_" prefix, and each is a distinct key for a fixed list
     * entry.
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String GROUP_USERNAME = "item_groups";

}
