/*
 * Runs a teacher's landscape live broadcast. initView reads the user and room strings from the
 * launching intent, starts the local camera preview and logs in to the shared MLVBLiveRoom. A
 * callback chain then runs in order: login success creates the room, room success calls
 * startPusher, and startPusher keeps the screen on, starts a one-second elapsed-time display and
 * requests the audience list. onDestroy undoes this: it clears the screen flag, detaches the room
 * listener, stops the preview, logs out, stops the timer and destroys the shared room instance.
 * Button clicks reach OnClick through the generated view binding.
 */
package com.drasadex.app.activity.zhibo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.RoomIMInfo;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.drasadex.app.R;
import com.drasadex.app.widget.RoundImageViewByXfermode;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TeacherLiveRoomActivity extends LiveRoomBaseActivity {

    /**
     * These four values come from intent extras in initView and are null when an extra is missing.
     */
    private String mUserId;
    private String mUserName;
    private String mUserAvatar;
    private String mRoomId;
    private MLVBLiveRoom mLiveRoom;
    private TXLivePushConfig mLivePushConfig;
    private TXLivePusher mLivePusher;
    /**
     * Created lazily by formatTime on its first call and then reused for every tick.
     */
    private DecimalFormat decimalFormat;

    /**
     * These view fields are filled by TeacherLiveRoomActivity_ViewBinding when ButterKnife.bind
     * runs, and cleared again by its unbind.
     */
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.iv_header)
    RoundImageViewByXfermode ivHeader;
    @BindView(R.id.recyclerView_online_person)
    RecyclerView recyclerViewOnlinePerson;
    @BindView(R.id.iv_dm)
    ImageView ivDm;
    @BindView(R.id.iv_camera_change)
    ImageView ivCameraChange;
    @BindView(R.id.iv_sgd)
    ImageView ivSgd;
    @BindView(R.id.iv_music)
    ImageView ivMusic;
    @BindView(R.id.tv_qhpm)
    TextView tvQhpm;
    @BindView(R.id.pusher_tv_net_error_warning)
    TextView mTvNetBusyTips;
    @BindView(R.id.pusher_tx_cloud_view)
    TXCloudVideoView mPusherView;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Seconds shown by tvTimer; the count starts once startPusher first posts myRunnable.
     */
    private int time = 0;
    private Handler handler = new Handler();
    /**
     * Reschedules itself before updating, so it ticks about once a second until onDestroy removes
     * it. After 65 ticks the display reads 00:01:05.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            time++;
            tvTimer.setText(formatTime(time));
        }
    };
    private String TAG = TeacherLiveRoomActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhibopusher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the view binding, which also wires the clickable views to OnClick.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制为横屏

        // ZhiboActivity supplies all four extras; any other caller that omits one leaves the
        // matching field null.
        mUserId = getIntent().getStringExtra("userId");
        mUserName = getIntent().getStringExtra("userName");
        mUserAvatar = getIntent().getStringExtra("userAvatar");
        mRoomId = getIntent().getStringExtra("roomId");

        String className = getIntent().getStringExtra("className");
        onLinePerson = new ArrayList<>();
        onLinePersonId = new ArrayList<>();

        tvClassName.setText(className);
        // The same shared instance is destroyed in onDestroy, so each visit to this screen gets a
        // new one.
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);
        mLiveRoom.setListener(new MLVBLiveRoomListener());
        LoginInfo loginInfo = getLoginInfo(mRoomId, mUserName, mUserAvatar);
        // Login runs asynchronously; room creation continues in loginCallback, while the lines
        // below run at once.
        mLiveRoom.login(loginInfo, loginCallback);


        // Glide is skipped for a null or empty avatar, so the header keeps its layout image.
        if (!StringUtils.isEmpty(mUserAvatar))//加载头像
            Glide.with(this).load(mUserAvatar).into(ivHeader);

        // The preview starts before login finishes, so the teacher sees the camera while the room
        // is being set up.
        mLiveRoom.startLocalPreview(true, mPusherView);

        initRoomIM(recyclerView);
        initRoomOnlinePerson(recyclerViewOnlinePerson);
    }

    /**
     * On failure the error is only logged, so no room is created and startPusher never runs.
     */
    private IMLVBLiveRoomListener.LoginCallback loginCallback = new IMLVBLiveRoomListener.LoginCallback() {
        @Override
        public void onError(int errorCode, String errorMessage) {
            LogUtils.e(String.format("[%s]LiveRoom初始化失败：{%s：%s}", TAG, errorCode, errorMessage));
        }

        @Override
        public void onSuccess() {
            LogUtils.d(String.format("[%s]LiveRoom初始化成功,userID{%s}", TAG, mUserId));
            createLiveRoom(mLiveRoom, mRoomId, mPusherView, createRoomCallback);
        }
    };

    /**
     * Success starts the broadcast; failure is only logged, and the preview keeps running without
     * a room.
     */
    private IMLVBLiveRoomListener.CreateRoomCallback createRoomCallback = new IMLVBLiveRoomListener.CreateRoomCallback() {
        @Override
        public void onError(int errorCode, String errorMessage) {
            LogUtils.e(String.format("[%s]创建直播间失败：{%s：%s}", TAG, errorCode, errorMessage));
        }

        @Override
        public void onSuccess(String roomId) {
            LogUtils.d(String.format("[%s]创建直播间%s成功", TAG, roomId));
            startPusher();//开始直播
        }
    };

    private void startPusher() {
        // The flag stays on until onDestroy clears it, so the display does not sleep during a
        // broadcast.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 设置常亮
        ToastUtils.showShort("开始直播");
        // post runs myRunnable almost at once, and that first run sets time to 1, so the display
        // shows 00:00:01 right away.
        handler.post(myRunnable);
        // The audience list is fetched once here; later changes are not requested by this method.
        mLiveRoom.getAudienceList(getAudienceListCallback);
    }

    @Override
    protected void onDestroy() {
        // Cleanup order: screen flag, then room listener, preview and login, then timer, and
        // finally the shared room instance.
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//取消设置常亮
        closePusher();

        handler.removeCallbacks(myRunnable);
        MLVBLiveRoom.destroySharedInstance();
    }

    /**
     * Only writes each audience member's id and name to the log; the on-screen online-person list
     * is not touched here.
     */
    private IMLVBLiveRoomListener.GetAudienceListCallback getAudienceListCallback = new IMLVBLiveRoomListener.GetAudienceListCallback() {
        @Override
        public void onError(int errorCode, String errorMessage) {
            LogUtils.e(String.format("[%s]获取观众列表失败：{%s：%s}", TAG, errorCode, errorMessage));
        }

        @Override
        public void onSuccess(ArrayList<AudienceInfo> audienceInfoList) {
            LogUtils.d(String.format("[%s]获取观众列表成功", TAG));
            for (AudienceInfo info : audienceInfoList) {
                Log.e(TAG, info.userID + "---" + info.userName);
            }
        }
    };

    private void closePusher() {
        // mLiveRoom is assigned only in initView, so the check covers an activity destroyed before
        // that ran.
        if (mLiveRoom != null) {
            // The listener is removed before logout, so no room events reach this activity while
            // it is being torn down.
            mLiveRoom.setListener(null);//释放回掉
            mLiveRoom.stopLocalPreview();
            mLiveRoom.logout();
        }
    }

    /**
     * The annotation registers five ids, but only the three cases below act on a click.
     */
    @OnClick({R.id.rl_back, R.id.iv_dm, R.id.iv_sgd, R.id.iv_camera_change, R.id.tv_qhpm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_camera_change:
                mLiveRoom.switchCamera();
                break;
            case R.id.iv_dm:
                // The message record carries this room and user and the current time in
                // milliseconds.
                showInputMsgDialog(mLiveRoom, new RoomIMInfo(mRoomId, mUserId, mUserName, "", "", System.currentTimeMillis()));
                break;
        }
    }

    private void showNetBusyTips() {
        // Returns early while the tip is showing, so only one hide timer is pending at a time.
        if (mTvNetBusyTips.isShown())
            return;
        mTvNetBusyTips.setVisibility(View.VISIBLE);
        // The tip hides itself 5000 ms after it is shown.
        mTvNetBusyTips.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvNetBusyTips.setVisibility(View.GONE);
            }
        }, 5000);
    }

    /**
     * Splits the seconds into hours, minutes and seconds, each padded to at least two digits. For
     * t = 3725: 3725/3600 = 1 hour, remainder 125 gives 2 minutes and 5 seconds, so the result is
     * "01:02:05". From 100 hours on, the hour part grows to three digits.
     */
    private String formatTime(int t) {
        if (decimalFormat == null)
            decimalFormat = new DecimalFormat("00");
        String sh = decimalFormat.format(t / 3600);
        int restOfHour = t % 3600;
        String sm = decimalFormat.format(restOfHour / 60);
        String ss = decimalFormat.format(restOfHour % 60);
        return sh + ":" + sm + ":" + ss;
    }

}
