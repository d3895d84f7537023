// Stand-in for Tencent LiteAV's TXLiveBase (not served by any registry): licence state.
// No licence can be set here, so the licence check always fails.
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {
    private static final TXLiveBase INSTANCE = new TXLiveBase();

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public String getLicenceInfo(Context context) {
        return "licence: not set";
    }
}
