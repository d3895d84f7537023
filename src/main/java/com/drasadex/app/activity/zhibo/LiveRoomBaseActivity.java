/*
 * Provides the shared live-room plumbing for activities built on MLVBLiveRoom: building a login
 * record, starting an anchor preview and creating a room, and sending and showing room chat. Chat
 * entries go into one list shown by a vertical RecyclerView through flashIM. They come either from
 * the local input dialog after a successful send, or from the listener's onRecvRoomTextMsg. The
 * listener also collects each distinct message sender into a horizontal online-member list.
 * Subclasses must call initRoomIM and initRoomOnlinePerson before any message is shown, because
 * flashIM and the listener use the adapters and views those methods set.
 */
package com.drasadex.app.activity.zhibo;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.demo.lvb.liveroom.debug.GenerateTestUserSig;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.RoomIMInfo;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.drasadex.app.R;
import com.drasadex.app.activity.BaseActivity;
import com.drasadex.app.adapter.LiveRoomOnlinePersonAdapter;
import com.drasadex.app.widget.zhibo.LiveRoomIMAdapter;
import com.drasadex.app.widget.zhibo.TCInputTextMsgDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LiveRoomBaseActivity extends BaseActivity {

    /**
     * 当前美颜风格、美颜等级、美白等级、红润等级
     */

    private int mBeautyStyle = 0; // 美颜风格
    /**
     * These values are read only by createLiveRoom, which passes them with mBeautyStyle in this
     * order to setBeautyStyle; nothing here changes them, so each created room starts with style 0
     * and levels 5, 3 and 2.
     */
    private int mBeautyLevel = 5; // 美颜等级
    private int mWhiteningLevel = 3; // 美白等级
    private int mRuddyLevel = 2; // 红润等级

    private RecyclerView mImRecyclerView;
    private LiveRoomIMAdapter mImAdapter;
    /**
     * Handed to the chat adapter in initRoomIM; flashIM appends to this list and then calls
     * notifyDataSetChanged instead of calling setData again.
     */
    private ArrayList<RoomIMInfo> mImInfoLists = new ArrayList<>();
    private RecyclerView mImRecyclerViewOnlinePerson;
    private LiveRoomOnlinePersonAdapter liveRoomOnlinePersonAdapter;

    private String TAG = LiveRoomBaseActivity.class.getSimpleName();

    /**
     * Builds the record passed to MLVBLiveRoom.login; the user signature is produced from userId
     * alone by GenerateTestUserSig, while name and avatar are copied in unchanged.
     */
    protected LoginInfo getLoginInfo(String userId, String userName, String userAvatar) {
        LoginInfo info = new LoginInfo();
        info.sdkAppID = 0L;   // 应用的 sdkAppID（占位值）
        info.userID = userId;
        info.userSig = GenerateTestUserSig.genTestUserSig(userId);
        info.userName = userName;
        info.userAvatar = userAvatar;
        return info;
    }


    /**
     * Opens the local preview in mPlayView, sets the image shown while the camera is muted and
     * applies the stored beauty settings, all before createRoom; the outcome arrives
     * asynchronously through createRoomCallback.
     */
    protected void createLiveRoom(MLVBLiveRoom mLiveRoom, String roomName, TXCloudVideoView mPlayView, IMLVBLiveRoomListener.CreateRoomCallback createRoomCallback) {
        mLiveRoom.startLocalPreview(true, mPlayView);
        mLiveRoom.setCameraMuteImage(BitmapFactory.decodeResource(getResources(), R.drawable.img_default_logo));
        mLiveRoom.setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
        String shortString;
        // The room's extra info is a JSON object with a single title field, e.g. roomName "Math"
        // gives {"title":"Math"}; if building it throws JSONException, the bare room name is sent
        // instead.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", roomName);
            shortString = jsonObject.toString();
        } catch (JSONException e) {
            shortString = roomName;
        }

        mLiveRoom.createRoom(roomName, shortString, createRoomCallback);
    }

    //在线成员列表
    protected List<RoomIMInfo> onLinePerson = new ArrayList<>();

    /**
     * Holds the userID of each entry in onLinePerson, added at the same time and index, so
     * membership is checked by ID rather than by comparing RoomIMInfo objects.
     */
    protected List<String> onLinePersonId = new ArrayList<>();
    /**
     * Shows a full-width input dialog with the soft keyboard open. On send, the text is prefixed
     * with roomIMInfo.userName, e.g. user "Lee" typing "hi" sends "Lee: hi". Only after the SDK
     * reports success is that text stored into roomIMInfo and appended to the chat list; a failed
     * send is just logged, and with a null mLiveRoom the typed text is dropped.
     */
    protected void showInputMsgDialog(final MLVBLiveRoom mLiveRoom, final RoomIMInfo roomIMInfo) {
        TCInputTextMsgDialog mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.sign_dialog);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
        mInputTextMsgDialog.setmOnTextSendListener(new TCInputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg, boolean tanmuOpen) {
                String finalMsg;
                if (mLiveRoom != null) {
                    finalMsg = roomIMInfo.userName + ": " + msg;
                    mLiveRoom.sendRoomTextMsg(finalMsg, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
                        @Override
                        public void onError(int errCode, String errMsg) {
                            LogUtils.e(String.format("[%s]消息发送失败：{%s：%s}", TAG, errCode, errMsg));
                        }

                        @Override
                        public void onSuccess() {
                            LogUtils.d(String.format("[%s]消息发送成功！", TAG));
                            roomIMInfo.setMessage(finalMsg);
                            flashIM(roomIMInfo);
                        }
                    });
                }

            }
        });
    }

    /**
     * Sets up the vertical chat list over mImInfoLists; this must run before flashIM, which uses
     * both mImAdapter and mImRecyclerView.
     */
    protected void initRoomIM(RecyclerView mImRecyclerView) {
        this.mImRecyclerView = mImRecyclerView;
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mImRecyclerView.setLayoutManager(mLinearLayoutManager);
        mImAdapter = new LiveRoomIMAdapter();
        mImAdapter.setData(mImInfoLists);
        mImRecyclerView.setAdapter(mImAdapter);
    }

    /**
     * Sets up the horizontal member list over onLinePerson; this must run before any room text
     * message arrives, since onRecvRoomTextMsg notifies liveRoomOnlinePersonAdapter.
     */
    protected void initRoomOnlinePerson(RecyclerView mImRecyclerViewOnlinePerson) {
        this.mImRecyclerViewOnlinePerson = mImRecyclerViewOnlinePerson;
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mImRecyclerViewOnlinePerson.setLayoutManager(mLinearLayoutManager);
        liveRoomOnlinePersonAdapter = new LiveRoomOnlinePersonAdapter();
        liveRoomOnlinePersonAdapter.setData(onLinePerson);
        mImRecyclerViewOnlinePerson.setAdapter(liveRoomOnlinePersonAdapter);
    }

    /**
     * Appends and scrolls to the newest row: after the third message the list size is 3, so it
     * scrolls to position 2.
     */
    protected void flashIM(RoomIMInfo roomIMInfo) {
        mImInfoLists.add(roomIMInfo);
        mImAdapter.notifyDataSetChanged();
        mImRecyclerView.smoothScrollToPosition(mImInfoLists.size() - 1);
    }

    /**
     * Room event handler shared by subclasses; only errors, audience enter and exit, text messages
     * and custom messages with cmd 2 or 3 do anything, and every other callback is empty.
     */
    protected final class MLVBLiveRoomListener implements IMLVBLiveRoomListener {

        @Override
        public void onError(int errorCode, String errorInfo, Bundle extraInfo) {
            // Only the error text is shown as a short toast; the code and extra info are ignored.
            ToastUtils.showShort(errorInfo);
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        }

        @Override
        public void onDebugLog(String log) {
        }


        @Override
        public void onAnchorEnter(AnchorInfo anchorInfo) {

        }

        @Override
        public void onAnchorExit(AnchorInfo anchorInfo) {
        }

        @Override
        public void onAudienceEnter(AudienceInfo audienceInfo) {
            LogUtils.e("！！！！   有观众进来啦   ！！！！");
            Log.e(TAG, audienceInfo.userID+"--"+audienceInfo.userName);
            Log.d("LGG", "有观众进来啦");
        }

        @Override
        public void onAudienceExit(AudienceInfo audienceInfo) {
            LogUtils.e("！！！！   有观众退出了   ！！！！");
            Log.e(TAG, audienceInfo.userID+"--"+audienceInfo.userName);
            Log.d("LGG", "有观众退出了");
        }

        @Override
        public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {

        }

        @Override
        public void onKickoutJoinAnchor() {

        }

        @Override
        public void onRequestRoomPK(AnchorInfo anchorInfo) {

        }

        @Override
        public void onQuitRoomPK(AnchorInfo anchorInfo) {

        }

        @Override
        public void onRecvRoomTextMsg(String roomId, String userId, String userName, String userAvatar, String message) {
            LogUtils.e("收到消息啦！！",userId,userName,message);

            // The timestamp is the local receive time, not a time sent with the message.
            RoomIMInfo roomIMInfo = new RoomIMInfo(roomId, userId, userName, userAvatar, message, System.currentTimeMillis());
            flashIM(roomIMInfo);
            //记录发过消息的在线成员，同一用户只加入一次
            if (onLinePerson != null) {
                // Both branches add the same way: an empty list takes the sender without an ID
                // check, otherwise the sender is added only if its userID is not yet in
                // onLinePersonId. Each user therefore appears once, at the position of their first
                // message, and the member entry is the same object just added to the chat list.
                if (onLinePerson.size() > 0) {
                    if (!onLinePersonId.contains(roomIMInfo.getUserID())) {
                        onLinePerson.add(roomIMInfo);
                        onLinePersonId.add(roomIMInfo.getUserID());
                        liveRoomOnlinePersonAdapter.notifyDataSetChanged();
                    }
                } else {
                    onLinePerson.add(roomIMInfo);
                    onLinePersonId.add(roomIMInfo.getUserID());
                    liveRoomOnlinePersonAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onRecvRoomCustomMsg(String roomId, String userId, String userName, String userAvatar, String cmd, String message) {
        // cmd is parsed as an integer; values other than 2 and 3 match no case and do nothing.
        switch (Integer.valueOf(cmd)) {
            case 2:        //消息类型，进入直播间
                LogUtils.e("有人进来啦！！",userId,userName);break;
            case 3:    //消息类型，退出直播间
                LogUtils.e("有人退出啦！！",userId,userName);break;
        }

        }

        /**
         * Room destruction is not handled here, so the screen stays as it is.
         */
        @Override
        public void onRoomDestroy(String roomId) {
        }
    }

}
