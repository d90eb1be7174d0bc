/*
 * Handles broadcasts from the Getui push SDK, choosing a path by the "action" extra. For action
 * 10001 it first sends the SDK a delivery receipt. It then decodes the payload bytes as JSON into
 * a TransPush, and the transType of that TransPush picks the handler. A video-apply push opens the
 * call screen, either over a StartActivity when the app process is alive or through the package's
 * launch intent when it is not. A notification-to-all push is appended to F.msgs and F.msgs_AV,
 * after which an app-wide broadcast goes out. Action 10002 only logs the client id.
 */
package com.ixbevo.zhibo.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.enums.AiNotificationTypeEnum;
import com.ixbevo.zhibo.model.getui.NotificationMsgModel;
import com.ixbevo.zhibo.model.getui.TransPush;
import com.ixbevo.zhibo.model.getui.VideoNotificationModel;
import com.ixbevo.zhibo.ui.activity.Calling_Woman_Activity;
import com.ixbevo.zhibo.ui.activity.StartActivity;
import com.ixbevo.zhibo.util.JsonUtil;
import com.ixbevo.zhibo.util.LogUtil;
import com.ixbevo.zhibo.util.SystemUtil;

public class PushDemoReceiver extends BroadcastReceiver {

    public static StringBuilder payloadData = new StringBuilder();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        // Any action other than 10001 or 10002 is ignored.
        switch (bundle.getInt("action")) {
            case 10001: // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                // The result of the receipt call is only printed, and the payload is processed
                // whether or not the receipt succeeded.
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

                if (payload != null) {
                    // Decodes the bytes with the platform default charset, which is UTF-8 on
                    // Android.
                    String data = new String(payload);
                    TransPush transPush = JsonUtil.Json2T(data, TransPush.class);
                    if (transPush != null) {
                        // Nothing happens when the transType maps to no known type.
                        AiNotificationTypeEnum type = AiNotificationTypeEnum.getType(transPush.getTransType());
                        if (type != null) {
                            // Only the two cases below are handled, and any other type is dropped
                            // without notice.
                            switch (type) {
                                case VIDEO_APPLY:
                                    VideoNotificationModel videoNotificationModel = JsonUtil.Json2T(transPush.getContent(), VideoNotificationModel.class);
                                    // Checks whether the process for the package "com.ixbevo.aiai"
                                    // is running, which decides how the call screen is opened.
                                    if (SystemUtil.isAppAlive(context, "com.ixbevo.aiai")) {
                                        Log.i("NotificationReceiver", "the app process is alive");
                                        Intent startIntent = new Intent(context, StartActivity.class);
                                        // NEW_TASK is needed because a receiver's context is not
                                        // an Activity, so a new task must be allowed.
                                        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                        Intent detailIntent = new Intent(context, Calling_Woman_Activity.class);
                                        detailIntent.putExtra("com.ixbevo.aiai.EXTRA_BUNDLE", videoNotificationModel);

                                        // startActivities places StartActivity beneath
                                        // Calling_Woman_Activity, so pressing back from the call
                                        // screen lands on the start screen rather than leaving the
                                        // app.
                                        Intent[] intents = {startIntent, detailIntent};
                                        context.startActivities(intents);
                                    } else {
                                        // If the app process is killed
                                        Log.i("NotificationReceiver", "the app process is dead");
                                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.ixbevo.aiai");
                                        // RESET_TASK_IF_NEEDED brings an existing task back to its
                                        // launch state. The model travels under the same extra key
                                        // as in the live-process branch, so the launch activity
                                        // can read it.
                                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        launchIntent.putExtra("com.ixbevo.aiai.EXTRA_BUNDLE", videoNotificationModel);
                                        context.startActivity(launchIntent);
                                    }
                                    break;
                                case NOTIFICATION_ALL:
                                    NotificationMsgModel notificationMsgModel = JsonUtil.Json2T(transPush.getContent(), NotificationMsgModel.class);
                                    // Both lists get the same object before the broadcast is sent,
                                    // so any listener that reacts to it sees the new message.
                                    F.msgs.add(notificationMsgModel);
                                    F.msgs_AV.add(notificationMsgModel);
                                    context.sendBroadcast(new Intent("com.ixbevo.aiai.NOTIFICATION"));
                                    break;
                            }
                        }
                    }
                }


                break;
            case 10002: // 获取 clientid
                // The client id is only logged here and is not stored.
                String cid = bundle.getString("clientid");
                LogUtil.d("cid-----------------" + cid);
                break;
            default:
                break;
        }
    }
}
