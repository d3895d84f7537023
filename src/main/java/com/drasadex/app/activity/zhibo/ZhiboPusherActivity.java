/*
 * Runs a camera live push. initView starts the preview, then asks the server for a push URL for
 * the "teacher_name" extra, and a non-empty URL starts pushing. A successful start posts
 * myRunnable, which ticks once a second and shows the elapsed push time in tvTimer through
 * formatTime. myPushListener answers push events with toasts, a full stop for some error codes and
 * a temporary network tip for another. Orientation taps request the other orientation, after which
 * onConfigurationChanged updates the label, push config and render rotation; onDestroy stops the
 * push and the timer.
 */
package com.drasadex.app.activity.zhibo;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.drasadex.app.R;
import com.drasadex.app.activity.BaseActivity;
import com.drasadex.app.bean.PusherUrlBean;
import com.drasadex.app.common.SimpleSubscriber;
import com.drasadex.app.net.HttpClient;
import com.drasadex.app.net.TransformUtils;
import com.drasadex.app.widget.zhibo.TCInputTextMsgDialog;

import java.text.DecimalFormat;

public class ZhiboPusherActivity extends BaseActivity {
  private TXCloudVideoView mPusherView;
  private TXLivePusher mLivePusher;
  private TXLivePushConfig mLivePushConfig;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_timer)
  TextView tvTimer;
  private int time = 0;
  private DecimalFormat decimalFormat;
  /**
   * Created while the activity is built, so it posts to the main thread and myRunnable may touch
   * views.
   */
  private Handler handler = new Handler();
  @BindView(R.id.pusher_tv_net_error_warning)
  TextView mTvNetBusyTips;
  @BindView(R.id.tv_qhpm)
  TextView tvQhpm;
  /**
   * Re-posts itself before counting, so it keeps ticking every 1000 ms until removeCallbacks runs.
   * time holds seconds since the push started; for example, after 65 ticks the timer reads
   * 00:01:05.
   */
  private Runnable myRunnable = new Runnable() {
    @Override
    public void run() {
      handler.postDelayed(myRunnable, 1000);
      time++;
      tvTimer.setText(formatTime(time));
    }
  };

  @Override protected int getLayoutId() {
    return R.layout.activity_zhibopusher;
  }

  @Override protected void initView() {
    super.initView();
    initTXLive();
    // The preview from initTXLive starts before the URL request returns, and mLivePusher must
    // exist before onNext can call startPusher.
    getPusherUrl(getIntent().getStringExtra("teacher_name"));
  }

  private void getPusherUrl(String teacher_name) {
    HttpClient.getInstance()
        .getPushUrl(teacher_name)
        .compose(TransformUtils.defaultSchedulers())
        .subscribe(new SimpleSubscriber<PusherUrlBean>(true) {
          @Override
          public void onNext(PusherUrlBean pusherUrlBean) {
            super.onNext(pusherUrlBean);
            // When isCodeOk is false, this method adds nothing beyond what the superclass onNext
            // does.
            if (pusherUrlBean.isCodeOk()) {
              if (!TextUtils.isEmpty(pusherUrlBean.getData().getUrl())) {
                startPusher(pusherUrlBean.getData().getUrl());
              } else {
                ToastUtils.showShort("获取推流地址失败！");
              }
            }
          }
        });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    closePusher();
    // Removing the callbacks ends the self-reposting timer, which would otherwise keep posting
    // after the activity is gone.
    handler.removeCallbacks(myRunnable);
  }

  private void startPusher(String path) {
    // The URL is trimmed first, so leading or trailing whitespace from the server is not passed to
    // the pusher.
    int startPushResult = mLivePusher.startPusher(path.trim());
    // Any return other than 0 is a failure; only a started push starts the timer.
    if (startPushResult == -5) {
      Log.e("startPusher", "startRTMPPush: license 校验失败");
    } else if (startPushResult != 0) {
      Log.e("startPusher", "startRTMPPush: 推流失败 " + startPushResult);
    } else {
      Log.e("startPusher", "推流成功");
      handler.post(myRunnable);
    }
  }

  private void closePusher() {
    mLivePusher.stopPusher();
    mLivePusher.stopCameraPreview(true);
  }

  private void initTXLive() {
    mLivePushConfig = new TXLivePushConfig();
    mLivePusher = new TXLivePusher(this);
    mLivePusher.setConfig(mLivePushConfig);
    mPusherView = findViewById(R.id.pusher_tx_cloud_view);
    // The preview shows in the view before any push has started.
    mLivePusher.startCameraPreview(mPusherView);
    mLivePusher.setPushListener(myPushListener);
    // Logs the SDK's licence info for this context.
    Log.e("initTXLive", TXLiveBase.getInstance().getLicenceInfo(this));
  }

  @OnClick({
      R.id.iv_dm, R.id.tv_qhpm, R.id.iv_back, R.id.iv_sgd,
      R.id.iv_camera_change
  }) public void OnClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_qhpm:
        // Each tap asks for the other orientation.
        setRequestedOrientation(
            getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        break;
      case R.id.iv_dm:
        showInputMsgDialog();
        break;
      case R.id.iv_camera_change:
        mLivePusher.switchCamera();
        break;
      case R.id.iv_sgd:
        ToastUtils.showShort("打开后置闪光灯");
        // Each tap passes true, so this button only ever turns the light on.
        mLivePusher.turnOnFlashLight(true);
        break;
    }
  }

  private void showInputMsgDialog() {
    TCInputTextMsgDialog inputMsgDialog =
        new TCInputTextMsgDialog(this, R.style.sign_dialog);
    Display d = getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams p = inputMsgDialog.getWindow().getAttributes();
    p.width = d.getWidth();
    inputMsgDialog.getWindow().setAttributes(p);
    inputMsgDialog.setCancelable(true);
    inputMsgDialog.getWindow()
        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    inputMsgDialog.show();
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The label offers the other orientation. setConfig is called again so the changed home
    // orientation reaches the pusher, and the render rotation is 0 in portrait and 90 in
    // landscape.
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      tvQhpm.setText("切换横屏");
      mLivePushConfig.setHomeOrientation(1);
      mLivePusher.setConfig(mLivePushConfig);
      mLivePusher.setRenderRotation(0);
    } else {
      tvQhpm.setText("切换竖屏");
      mLivePushConfig.setHomeOrientation(0);
      mLivePusher.setConfig(mLivePushConfig);
      mLivePusher.setRenderRotation(90);
    }
  }

  private ITXLivePushListener myPushListener = new ITXLivePushListener() {
    @Override
    public void onNetStatus(Bundle bundle) {
    }

    @Override
    public void onPushEvent(int event, Bundle bundle) {
      // Every push event is logged with its EVT_MSG text before any code is checked.
      Log.e("receive event: ", event + ", " + bundle.getString("EVT_MSG"));
      if (event == 1001) {
        ToastUtils.showShort("推流服务器连接成功");
      }

      if (event == 1002) {
        ToastUtils.showShort("准备开始推流");
      }

      // These four codes end the push through stopRTMPPush, while 1101 only shows the network tip.
      if (event == -1307
          || event == -1313
          || event == -1301
          || event == -1302) {
        stopRTMPPush();
      } else if (event == 1101) {
        showNetBusyTips();
      }
    }
  };

  private void stopRTMPPush() {
    mLivePusher.stopBGM();
    mLivePusher.stopCameraPreview(true);
    // The listener is removed before stopping, so this listener gets no further events from this
    // pusher.
    mLivePusher.setPushListener(null);
    mLivePusher.stopPusher();
    handler.removeCallbacks(myRunnable);
    // The preview view is hidden, and the timer keeps showing its last value.
    mPusherView.setVisibility(View.GONE);
    mLivePushConfig.setPauseImg(null);
  }

  private void showNetBusyTips() {
    // While the tip is visible, further calls return early, so only one 5000 ms hide is pending at
    // a time; for example, two calls a second apart hide the tip 5 s after the first.
    if (mTvNetBusyTips.isShown()) return;
    mTvNetBusyTips.setVisibility(View.VISIBLE);
    mTvNetBusyTips.postDelayed(new Runnable() {
      @Override
      public void run() {
        mTvNetBusyTips.setVisibility(View.GONE);
      }
    }, 5000);
  }

  /**
   * Formats seconds as hh:mm:ss, e.g. 3725 gives 1 h, 2 min and 5 s, which is "01:02:05".
   * "00" is a minimum width, so 360000 s prints "100:00:00".
   */
  private String formatTime(int second) {
    // The formatter is built on first use and reused on every tick.
    if (decimalFormat == null) {
      decimalFormat = new DecimalFormat("00");
    }
    String h = decimalFormat.format(second / 3600);
    String m = decimalFormat.format(second % 3600 / 60);
    String s = decimalFormat.format(second % 3600 % 60);
    return h + ":" + m + ":" + s;
  }
}
