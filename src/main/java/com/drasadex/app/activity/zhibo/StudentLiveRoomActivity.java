/*
 * Audience-side screen that joins an existing live room and shows its video, chat and online
 * members. initView reads user and room details from the Intent extras and logs in to
 * MLVBLiveRoom. The callback chain then runs in order: login success fetches the room list, list
 * success enters mRoomId, and entering successfully sends an arrival chat message. A separate
 * TXLivePlayer bound to the same video view serves the render-mode, rotation and pause/resume
 * buttons. onDestroy detaches the listener, exits the room and logs out.
 */
package com.drasadex.app.activity.zhibo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.RoomIMInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.RoomInfo;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.drasadex.app.R;
import com.drasadex.app.widget.RoundImageViewByXfermode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class StudentLiveRoomActivity extends LiveRoomBaseActivity {
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.iv_header)
    RoundImageViewByXfermode ivHeader;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_qhtc)
    TextView tvQhtc;
    @BindView(R.id.tv_qhpm)
    TextView tvQhpm;
    @BindView(R.id.recyclerView_online_person)
    RecyclerView recyclerViewOnlinePerson;
    @BindView(R.id.video_view)
    TXCloudVideoView mPlayView;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    private String mUserId;
    private String mUserName;
    private String mUserAvatar;
    private MLVBLiveRoom mLiveRoom;
    private String mRoomId;
    private TXLivePlayer mLivePlayer;
    /**
     * False means the next render-mode press applies full-fill; the flag flips after each press.
     */
    private boolean isFILLplay =false;
    /**
     * True means the next rotation press applies landscape rotation; the flag flips after each
     * press.
     */
    private boolean isPORTRAIT =true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhiboplay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void initView() {
        super.initView();
        //一直让手机横屏播放
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The player is only configured here and given the same view later passed to enterRoom;
        // the pause, resume, render-mode and rotation buttons all act on it.
        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setPlayerView(mPlayView);
        //监听
        mLivePlayer.setPlayListener(myPlayListener);

        // roomId picks the room entered after login, and userId also feeds the login signature in
        // getLoginInfo.
        mUserId = getIntent().getStringExtra("userId");
        mUserName = getIntent().getStringExtra("userName");
        mUserAvatar = getIntent().getStringExtra("userAvatar");
        mRoomId = getIntent().getStringExtra("roomId");
        String teacher_head = getIntent().getStringExtra("teacher_head");
        String className = getIntent().getStringExtra("className");
        tvClassName.setText(className);
        if (!StringUtils.isEmpty(teacher_head)) {
            Glide.with(this).load(teacher_head).into(ivHeader);
        }
        // The listener is set before login, so room events that arrive while entering reach the
        // base-class handler.
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);
        mLiveRoom.setListener(new MLVBLiveRoomListener());
        LoginInfo loginInfo = getLoginInfo(mUserId, mUserName, mUserAvatar);
        // Starts the asynchronous chain; everything after login continues in loginCallback.
        mLiveRoom.login(loginInfo, loginCallback);

        initRoomIM(recyclerView);
        initRoomOnlinePerson(recyclerViewOnlinePerson);

    }
    private String TAG = StudentLiveRoomActivity.class.getSimpleName();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the keep-screen-on flag that loginCallback adds on success.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        closePlay();
    }

    /**
     * The listener is cleared first so no room events reach this activity while it exits; then the
     * preview stops, the room is left and the user logs out.
     */
    private void closePlay() {
        if (null != mLiveRoom) {
            mLiveRoom.setListener(null);
            mLiveRoom.stopLocalPreview();
            mLiveRoom.exitRoom(exitRoomCallback);
            mLiveRoom.logout();
        }
    }

    @OnClick({R.id.tv_qhtc, R.id.tv_qhpm, R.id.iv_like,R.id.iv_dm,R.id.tv_qhbf,R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_like:
                ToastUtils.showShort("喜欢主播");
                break;
            case R.id.iv_dm:
                // Each press builds a fresh record for this user with an empty avatar and message;
                // showInputMsgDialog fills in the message only after a successful send.
                showInputMsgDialog(mLiveRoom,new RoomIMInfo(mRoomId, mUserId, mUserName, "", "", System.currentTimeMillis()));
                break;
            case R.id.rl_back:
               finish();
                break;
            case R.id.tv_qhtc:
                // The label names the mode the next press gives: the first press, with isFILLplay
                // false, applies full-fill, labels the button "适应" and sets the flag to true; the
                // next press applies adjust-resolution and labels it "填充".
                tvQhtc.setText(isFILLplay ? "填充" : "适应");
                mLivePlayer.setRenderMode(isFILLplay ? TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION :TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                isFILLplay = !isFILLplay;
                break;
            case R.id.tv_qhpm:
                // Same pattern as render mode: the first press, with isPORTRAIT true, applies
                // landscape rotation, labels the button "竖屏" and sets the flag to false.
                tvQhpm.setText(isPORTRAIT ? "竖屏" : "横屏");
                mLivePlayer.setRenderRotation(isPORTRAIT ? TXLiveConstants.RENDER_ROTATION_LANDSCAPE:TXLiveConstants.RENDER_ROTATION_PORTRAIT);
                isPORTRAIT = !isPORTRAIT;
                break;
            case R.id.tv_qhbf:
                // Pauses or resumes depending on the player's current state, so one button does
                // both.
                if (mLivePlayer.isPlaying()){
                    mLivePlayer.pause();
                }else {
                    mLivePlayer.resume();
                }
                break;

        }
    }

    private ITXLivePlayListener myPlayListener = new ITXLivePlayListener() {
        @Override
        public void onPlayEvent(int event, Bundle param) {
            // The event bundle is logged for every event before any toast is chosen.
            Log.e("onPlayEvent", param.toString());
            if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING){
                ToastUtils.showShort("正在缓冲...");
            }
            if (event==TXLiveConstants.PLAY_EVT_PLAY_BEGIN){
                ToastUtils.showShort("缓冲完成，开始播放！");
            }
            if (event==TXLiveConstants.PLAY_EVT_PLAY_END){
                ToastUtils.showShort("视频播放结束！");
            }
            if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                ToastUtils.showShort("网络断开，拉流失败");
            } else if (event == TXLiveConstants.PLAY_EVT_GET_MESSAGE) {
                try {
                    // Message events carry raw bytes under EVT_GET_MSG, decoded as UTF-8 and only
                    // logged; UTF-8 is always available in Java, so the catch exists only for the
                    // checked exception.
                    String msg = new String(param.getByteArray(TXLiveConstants.EVT_GET_MSG), "UTF-8");
                    Log.e("onPlayEvent", msg);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onNetStatus(Bundle param) {

        }
    };

    //登录
    private IMLVBLiveRoomListener.LoginCallback loginCallback = new IMLVBLiveRoomListener.LoginCallback() {
        @Override
        public void onError(int errCode, String errInfo) {
            LogUtils.e(String.format("[%s]LiveRoom初始化失败：{%s：%s}", TAG, errCode, errInfo));
        }

        @Override
        public void onSuccess() {
            // Fetches up to 10 rooms starting at index 0, and keeps the screen on from here until
            // onDestroy.
            LogUtils.d(String.format("[%s]LiveRoom初始化成功,userID{%s}", TAG, mUserId));
            //获取直播间列表
            mLiveRoom.getRoomList(0, 10, getRoomListCallback);
            //不休眠
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    };
    //获取直播间列表
    private IMLVBLiveRoomListener.GetRoomListCallback getRoomListCallback = new IMLVBLiveRoomListener.GetRoomListCallback() {
        @Override
        public void onError(int errCode, String errInfo) {
            LogUtils.e(String.format("[%s]获取房间列表错误：{%s：%s}", TAG, errCode, errInfo));
        }

        @Override
        public void onSuccess(ArrayList<RoomInfo> roomInfoList) {
            LogUtils.d(String.format("[%s]获取房间列表成功", TAG));
            for (RoomInfo roomInfo : roomInfoList) {
                Log.e(TAG, roomInfo.roomID+"--"+roomInfo.roomName);
            }
            mLiveRoom.enterRoom(mRoomId,mPlayView, enterRoomCallback);
        }
    };
    //进入直播间
    private IMLVBLiveRoomListener.EnterRoomCallback enterRoomCallback = new IMLVBLiveRoomListener.EnterRoomCallback() {
        @Override
        public void onError(int errCode, String errInfo) {
            LogUtils.e(String.format("[%s]进入直播间错误：{%s：%s}", TAG, errCode, errInfo));
        }

        @Override
        public void onSuccess() {
            LogUtils.d(String.format("[%s]进入直播间成功", TAG));
            //发送信息
            if (mLiveRoom != null) {
                // Sends "<name>: 进来啦" to the room; unlike showInputMsgDialog, a successful send
                // does not add it to the local chat list.
                String finalMsg = mUserName + ": " + "进来啦";
                mLiveRoom.sendRoomTextMsg(finalMsg,new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        LogUtils.e(String.format("[%s]消息发送失败：{%s：%s}", TAG, errCode, errMsg));
                    }
                    @Override
                    public void onSuccess() {
                        LogUtils.d(String.format("[%s]消息发送成功！", TAG));
                    }
                });
            }
        }
    };

    //退出直播间
    private IMLVBLiveRoomListener.ExitRoomCallback exitRoomCallback = new IMLVBLiveRoomListener.ExitRoomCallback() {
        // Exit results come from closePlay during onDestroy and are only logged, since the screen
        // is already closing.
        @Override
        public void onError(int errCode, String errInfo) {
            LogUtils.e(String.format("[%s]退出直播间错误：{%s：%s}", TAG, errCode, errInfo));
        }

        @Override
        public void onSuccess() {
            LogUtils.d(String.format("[%s]退出直播间成功", TAG));
        }
    };
}
