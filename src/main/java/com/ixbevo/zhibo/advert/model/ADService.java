/*
 * Holds the advert server endpoints and builds request parameter maps for them. Each static method
 * returns a new HashMap of string values, filled from its arguments or from the logged-in user in
 * F.user, and commonParam supplies the app and os values. A single instance is created eagerly and
 * reached through getInstance.
 */
package com.ixbevo.zhibo.advert.model;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.enums.OsEnum;
import com.ixbevo.zhibo.service.BaseService;

import java.util.HashMap;
import java.util.Map;

public class ADService extends BaseService {
    private static final String ADVERT_URL = "http://ads.example/aus";

    //列表广告
    public static final String ADList = ADVERT_URL + "/advert/push/list";

    //静默安装
    public static final String silentAD = ADVERT_URL + "/advert/default/install";


    private static ADService instance = new ADService();

    public static ADService getInstance() {
        return instance;
    }

    private ADService() {
        super();
    }

    /**
     * 广告列表
     *
     * @return
     */
    public static Map<String, String> getADList() {
        Map<String, String> map = new HashMap<>();

        // With no logged-in user the map is returned empty rather than failing.
        if (F.user != null) {
            // The "" + conversion turns a null id or token into the text "null".
            map.put("uid", "" + F.user.getUserId());
            map.put("skey", "" + F.user.getToken());
        }
        return map;
    }

    /**
     * 静默安装列表上传
     *
     * @param idList
     * @return
     */
    public static Map<String, String> uploadInstall(String idList) {
        Map<String, String> map = new HashMap<>();

        // Requires F.user to be set, since there is no null check here as in getADList.
        map.put("uid", "" + F.user.getUserId());
        map.put("skey", "" + F.user.getToken());
        map.put("idList", idList);

        return map;
    }

    /**
     * 安装成功后，上传id
     *
     * @param id
     * @return
     */
    public static Map<String, String> uploadSilentAD(Integer id) {
        Map<String, String> map = new HashMap<>();

        // id must not be null, because toString is called on it.
        map.put("id", id.toString());

        return map;
    }

    /**
     * 退出广告
     *
     * @param uid
     * @param skey
     * @return
     */
    public static Map<String, String> getExitAD(Integer uid, String skey) {
        Map<String, String> map = new HashMap<>();

        // The values come from F.user, which must be non-null.
        map.put("uid", "" + F.user.getUserId());
        map.put("skey", "" + F.user.getToken());

        return map;
    }

    /**
     * 启动页广告
     *
     * @param weight 权重值
     * @return
     */
    public static Map<String, String> getStartAD(int weight) {
        Map<String, String> map = new HashMap<>();
        // Always asks for a single advert.
        map.put("size", "1");
        map.put("weight", "" + weight);
        return map;
    }

    /**
     * 用户列表广告
     *
     * @param weight
     * @param size
     * @return
     */
    public static Map<String, String> getUserListAD(Integer weight, Integer size) {
        Map<String, String> map = new HashMap<>();
        // Both arguments must be non-null, because toString is called on each.
        map.put("size", size.toString());
        map.put("weight", weight.toString());
        return map;
    }

    //公共参数
    public static Map<String, String> commonParam() {
        Map<String, String> map = new HashMap<>();
        map.put("app", "aiai");
        map.put("os", "" + OsEnum.ANDROID.getType());
        return map;
    }
}
