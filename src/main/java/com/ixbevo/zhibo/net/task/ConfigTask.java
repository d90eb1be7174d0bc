/*
 * Loads the system config, stores it through AiAiUtil.setConfigModel and then, on
 * MainGirlActivity, calls initPunchCard; failures are silent.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.model.ConfigModel;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.activity.MainGirlActivity;
import com.ixbevo.zhibo.util.AiAiUtil;
import com.ixbevo.zhibo.util.JsonUtil;

/**
 * 系统配置
 */
public class ConfigTask extends AiaiBaseTask<ViewResult> {

    private BaseActivity activity;

    public ConfigTask(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The argument is unused; only the common params are sent.
     */
    public void request(int none) {
        putParam(BaseService.commonParam());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.CONFIG;
    }

    @Override
    public void doSuccess(ViewResult rst) throws Exception {
        // Passes whatever Json2T returns, null included, to setConfigModel.
        AiAiUtil.setConfigModel(JsonUtil.Json2T(rst.getResult().toString(), ConfigModel.class));
        // Runs after the config is stored, so initPunchCard sees the new config if it reads one.
        if (activity instanceof MainGirlActivity) {
            ((MainGirlActivity) activity).initPunchCard();
        }
    }

    @Override
    public void doFail(ViewResult rst, String failMsg) {
    }

    @Override
    public void doAfter() {
    }

    @Override
    public void doLogin() {
        activity.reLogin();
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

}
