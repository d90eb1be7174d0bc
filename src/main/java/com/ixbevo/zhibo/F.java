/*
 * Mutable static state shared across screens: the logged-in user, both sides of the current video,
 * the notice queues, follow states and constants. It also has one helper that derives a thumbnail
 * URL. The fields have no synchronisation.
 */
package com.ixbevo.zhibo;

import android.os.Environment;

import com.ixbevo.zhibo.model.getui.NotificationMsgModel;
import com.ixbevo.zhibo.model.user.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局共享状态
 */
public class F {

    /** 当前登录用户 */
    public static UserModel user;
    /** 当前视频的服务方(女)与消费方(男) */
    public static UserModel user_serve;
    public static UserModel user_consumed;

    /** 首页跑马灯与视频中跑马灯的公告队列 */
    public static List<NotificationMsgModel> msgs = new ArrayList<>();
    /**
     * Filled by AiAiApplication.onCmdMessage: video notices are added only here, while global
     * notices go to both this list and msgs.
     */
    public static List<NotificationMsgModel> msgs_AV = new ArrayList<>();

    /** 用户id -> 是否已关注 */
    public static Map<Long, Boolean> attenMap = new HashMap<>();

    public static int versionCode;
    /** 渠道包id */
    public static String PACKAGE_ID = "1";
    /** 1积分对应的爱币数 */
    public static int AiCoinPerPoint = 10;

    /** 聊天对方资料(JSON)在本地存储中的key前缀, 后接对方环信id */
    public static final String USER_HX_ID = "USER_HX_ID_";
    /** apk下载目录 */
    public static final String USER_APK_LOCAL = Environment.getExternalStorageDirectory().getAbsolutePath() + "/aiai/apk/";

    /** 视频地址对应的缩略图地址: 同名的jpg */
    public static String getVideoIcon(String url) {
        if (url == null || url.lastIndexOf('.') <= url.lastIndexOf('/')) {
            return url;
        }
        return url.substring(0, url.lastIndexOf('.')) + ".jpg";
    }
}
