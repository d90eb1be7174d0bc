/*
 * Holds the server addresses and the parameter maps that requests start from. Each address
 * constant is API followed by a path, so changing API moves all of them at once; tasks pick one
 * through getUrl. commonParam builds the fields every task in this package sends, and
 * commonPhoneInfo describes the device.
 */
package com.ixbevo.zhibo.service;

import android.os.Build;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.enums.OsEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址与公共参数
 */
public class BaseService {
    public static final String API = "http://api.example";

    // 用户
    public static final String REGISTER = API + "/user/register";
    public static final String AUTO_LOGIN = API + "/user/autoLogin";
    public static final String USER_INFO = API + "/user/info";
    public static final String USER_WEALTH = API + "/user/wealth";
    public static final String UPDATE_USER = API + "/user/update";
    public static final String UPDATE_USER_HEAD = API + "/user/updateHead";
    public static final String UPLOAD_VIDEO_INTRO = API + "/user/uploadVideoIntro";
    public static final String GIRLS_VIDEO_LIST = API + "/user/videoList";
    public static final String SEND_MEDIA = API + "/user/sendMedia";
    public static final String USER_AUTH = API + "/user/auth";
    public static final String AUTH_CHECK = API + "/user/authCheck";
    public static final String USER_ACCUSATION = API + "/user/accusation";
    public static final String ATTEN_USER = API + "/user/follow";
    public static final String ACTION_RECORD = API + "/user/actionRecord";
    public static final String USER_START_WAITING = API + "/user/startWaiting";
    public static final String PUNCH_CARD = API + "/user/punchCard";
    public static final String HEART_BEAT = API + "/user/heartbeat";

    // 公共
    public static final String CONFIG = API + "/common/config";
    public static final String UPDATE_CHECK = API + "/common/updateCheck";
    public static final String BANNER = API + "/common/banner";
    public static final String GIFT_LIST = API + "/common/giftList";

    // 首页
    public static final String MAIN_HOT_LIST = API + "/main/hotList";
    public static final String MAIN_ATTEN_LIST = API + "/main/followList";
    public static final String MAIN_RECOMMEND = API + "/main/recommend";
    public static final String MAIN_RECOMMEND_GREET = API + "/main/greet";

    // 视频聊天
    public static final String CALL_VIDEO = API + "/video/call";
    public static final String REFUSE_VIDEO = API + "/video/refuse";
    public static final String START_VIDEO = API + "/video/start";
    public static final String END_VIDEO = API + "/video/end";
    public static final String BALANCE_VIDEO = API + "/video/balance";
    public static final String POINT_VIDEO = API + "/video/point";
    public static final String AV_CHAT = API + "/video/chat";
    public static final String VIDEO_SEND_GIFT = API + "/video/sendGift";

    // 游戏
    public static final String MORRA_CREATE = API + "/game/morra/create";
    public static final String MORRA_CHOICE = API + "/game/morra/choice";
    public static final String MORRA_FINISH = API + "/game/morra/finish";

    // 积分与充值
    public static final String POINT_GOODS = API + "/point/goods";
    public static final String POINT_HISTORY = API + "/point/history";
    public static final String RECHARGE_LIST = API + "/recharge/list";
    public static final String RECHARGE = API + "/recharge/order";

    /**
     * Protected and empty: the class is used through its static members, though subclasses may
     * still extend it.
     */
    protected BaseService() {
    }

    /**
     * 公共参数: 用户id, token, 包id, 系统, 版本号
     */
    public static Map<String, String> commonParam() {
        // A fresh HashMap is built on each call, so a task can add its own entries without
        // touching other requests.
        Map<String, String> map = new HashMap<>();
        // Identity goes out only when F.user is set. With a user there are five entries (userId,
        // token, packId, os, version); without one, only the last three.
        if (F.user != null) {
            map.put("userId", "" + F.user.getUserId());
            map.put("token", "" + F.user.getToken());
        }
        map.put("packId", "" + F.PACKAGE_ID);
        map.put("os", "" + OsEnum.ANDROID.getType());
        // Every value is turned into text with "" +; a versionCode of 15 is sent as "15".
        map.put("version", "" + F.versionCode);
        return map;
    }

    /**
     * 手机信息: 机型, 系统版本, 渠道
     */
    public static Map<String, String> commonPhoneInfo() {
        // Values are read from android.os.Build on each call: MODEL is the device model and
        // VERSION.RELEASE the Android release string.
        Map<String, String> map = new HashMap<>();
        map.put("model", "" + Build.MODEL);
        map.put("osVersion", "" + Build.VERSION.RELEASE);
        // The channel entry uses the same PACKAGE_ID value as packId in commonParam.
        map.put("channel", "" + F.PACKAGE_ID);
        return map;
    }
}
