// Stand-in for the Getui (个推) push SDK's entry point. No push service: pushes reach PushDemoReceiver
// as broadcasts with the extras it reads ("action" 10001 with "payload", "taskid", "messageid").
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * Empty here, unlike Getui, which starts its push service.
     */
    public void initialize(Context context) {
    }

    public boolean bindAlias(Context context, String alias) {
        return true;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }
}
