// Stand-in for Tencent LiteAV's TXLivePusher (not served by any registry): no camera, no stream.
// startPusher fails the licence check (-5) because no licence can be set.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private TXLivePushConfig config;
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }

    /** The licence check: TXLiveBase has no licence and none can be set, so it always fails (-5). */
    public int startPusher(String url) {
        return -5;
    }

    public void stopPusher() {
    }

    public boolean stopBGM() {
        return true;
    }

    public void switchCamera() {
    }

    public boolean turnOnFlashLight(boolean enable) {
        return false;
    }

    public void setRenderRotation(int rotation) {
    }
}
