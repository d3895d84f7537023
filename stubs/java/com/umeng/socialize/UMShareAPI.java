// Stand-in for Umeng's UMShareAPI (not served by any registry): signs in a local stand-in WeChat
// account described by system properties wechat.openid/name/gender/unionid/headimg.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * The activity is unused and no WeChat app is involved, so this never calls onError or
     * onCancel, unlike the SDK, which can report either.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String openid = System.getProperty("wechat.openid", "wx-guest");
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("uid", System.getProperty("wechat.unionid", "union-" + openid));
        data.put("access_token", "stand-in-token-" + openid);
        deliver(platform, 0, data, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String openid = System.getProperty("wechat.openid", "wx-guest");
        String unionid = System.getProperty("wechat.unionid", "union-" + openid);
        Map<String, String> data = new HashMap<>();
        data.put("name", System.getProperty("wechat.name", "微信用户"));
        data.put("openid", openid);
        data.put("gender", System.getProperty("wechat.gender", "男"));
        data.put("unionid", unionid);
        data.put("profile_image_url", System.getProperty("wechat.headimg", ""));
        data.put("uid", unionid);
        deliver(platform, 2, data, listener);
    }

    private void deliver(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                         final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, action, data));
    }
}
