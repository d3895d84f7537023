// Stand-in for Tencent LiteAV's ITXLivePushListener (not served by any registry): pusher event callbacks.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
