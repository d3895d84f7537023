// Stand-in for Tencent live room's MLVBLiveRoom (not served by any registry): a local room service.
// Rooms live in a static in-memory registry; creating one needs the TXLivePusher stand-in to push,
// which fails its licence check (-5), so no room is ever created here. Callbacks go to the main looper.
package com.tencent.liteav.demo.lvb.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.RoomInfo;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MLVBLiveRoom {
    private static MLVBLiveRoom instance;
    private static final Map<String, RoomInfo> ROOMS = new LinkedHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TXLivePusher pusher;
    private final TXLivePushConfig pushConfig = new TXLivePushConfig();
    private IMLVBLiveRoomListener listener;
    private LoginInfo loginInfo;
    private String currentRoomID;
    private boolean ownsRoom;

    private MLVBLiveRoom(Context context) {
        pusher = new TXLivePusher(context);
        pusher.setConfig(pushConfig);
    }

    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (instance == null) {
            instance = new MLVBLiveRoom(context);
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(IMLVBLiveRoomListener listener) {
        this.listener = listener;
    }

    /**
     * Only userID is checked here: userSig and sdkAppID are kept unchecked and no server is
     * contacted, while the real room service logs in with the signature and can fail there.
     */
    public void login(LoginInfo info, final IMLVBLiveRoomListener.LoginCallback cb) {
        if (info == null || info.userID == null || info.userID.isEmpty()) {
            post(cb == null ? null : () -> cb.onError(-1, "userID 为空"));
            return;
        }
        loginInfo = info;
        post(cb == null ? null : () -> cb.onSuccess());
    }

    public void logout() {
        leaveRoom();
        loginInfo = null;
    }

    /**
     * frontCamera is ignored here, while the real method uses it to choose which camera previews.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        pusher.startCameraPreview(view);
    }

    public void stopLocalPreview() {
        pusher.stopCameraPreview(true);
    }

    public void setCameraMuteImage(Bitmap bitmap) {
        pushConfig.setPauseImg(bitmap);
        pusher.setConfig(pushConfig);
    }

    /**
     * An empty body: the real method applies these beauty, whitening and ruddiness levels to the
     * pushed video.
     */
    public void setBeautyStyle(int style, int beauty, int white, int ruddiness) {
    }

    public void switchCamera() {
        pusher.switchCamera();
    }

    public void createRoom(final String roomID, String roomInfo,
                           final IMLVBLiveRoomListener.CreateRoomCallback cb) {
        if (loginInfo == null) {
            post(cb == null ? null : () -> cb.onError(-1, "not logged in"));
            return;
        }
        final String id = roomID == null || roomID.isEmpty() ? "room_" + loginInfo.userID : roomID;
        int ret = pusher.startPusher("rtmp://stand-in.invalid/live/" + id);
        if (ret != 0) {
            post(cb == null ? null : () -> cb.onError(ret, "license 校验失败"));
            return;
        }
        RoomInfo info = new RoomInfo();
        info.roomID = id;
        info.roomName = roomInfo;
        info.roomInfo = roomInfo;
        synchronized (ROOMS) {
            ROOMS.put(id, info);
        }
        currentRoomID = id;
        ownsRoom = true;
        post(cb == null ? null : () -> cb.onSuccess(id));
    }

    public void getRoomList(int index, int count, final IMLVBLiveRoomListener.GetRoomListCallback cb) {
        final ArrayList<RoomInfo> list = new ArrayList<>();
        synchronized (ROOMS) {
            ArrayList<RoomInfo> all = new ArrayList<>(ROOMS.values());
            for (int i = Math.max(index, 0); i < all.size() && list.size() < count; i++) {
                list.add(all.get(i));
            }
        }
        post(cb == null ? null : () -> cb.onSuccess(list));
    }

    public void enterRoom(String roomID, TXCloudVideoView view,
                          final IMLVBLiveRoomListener.EnterRoomCallback cb) {
        boolean exists;
        synchronized (ROOMS) {
            exists = roomID != null && ROOMS.containsKey(roomID);
        }
        if (!exists) {
            post(cb == null ? null : () -> cb.onError(-2, "房间不存在"));
            return;
        }
        currentRoomID = roomID;
        ownsRoom = false;
        post(cb == null ? null : () -> cb.onSuccess());
    }

    public void exitRoom(final IMLVBLiveRoomListener.ExitRoomCallback cb) {
        if (currentRoomID == null) {
            post(cb == null ? null : () -> cb.onError(-3, "not in a room"));
            return;
        }
        leaveRoom();
        post(cb == null ? null : () -> cb.onSuccess());
    }

    public void getAudienceList(final IMLVBLiveRoomListener.GetAudienceListCallback cb) {
        if (currentRoomID == null) {
            post(cb == null ? null : () -> cb.onError(-3, "not in a room"));
            return;
        }
        // Always an empty list here, while the real room asks its service for the room's audience.
        post(cb == null ? null : () -> cb.onSuccess(new ArrayList<AudienceInfo>()));
    }

    public void sendRoomTextMsg(String message, final IMLVBLiveRoomListener.SendRoomTextMsgCallback cb) {
        if (currentRoomID == null) {
            post(cb == null ? null : () -> cb.onError(-3, "not in a room"));
            return;
        }
        // The message is sent nowhere, while the real method delivers it to the room's members
        // over IM.
        post(cb == null ? null : () -> cb.onSuccess());
    }

    private void leaveRoom() {
        if (currentRoomID != null && ownsRoom) {
            pusher.stopPusher();
            synchronized (ROOMS) {
                ROOMS.remove(currentRoomID);
            }
        }
        currentRoomID = null;
        ownsRoom = false;
    }

    private void post(Runnable r) {
        if (r != null) {
            handler.post(r);
        }
    }
}
