package com.ixbevo.zhibo.ui.recorder;

import com.ixbevo.zhibo.ui.activity.BaseActivity;

/**
 * 视频录制: the camera is a device, so this screen records nothing.
 */
public class MediaRecorderActivity extends BaseActivity {
}
