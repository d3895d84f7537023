/*
 * Plays a live stream in a TXCloudVideoView and gives the viewer buttons for rotation, fill mode,
 * pause and a message dialog. initView first builds mLivePlayer and wires it to the view and the
 * event listener, then starts playback. This way the player exists before startPlay or any click
 * uses it. The click handler keeps two flags, isPORTRAIT and isFILLplay, which hold the current
 * rotation and render mode between taps. onDestroy stops the player.
 */
package com.drasadex.app.activity.zhibo;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.drasadex.app.R;
import com.drasadex.app.activity.BaseActivity;
import com.drasadex.app.widget.zhibo.TCInputTextMsgDialog;

import java.io.UnsupportedEncodingException;

public class ZhiboPlayActivity extends BaseActivity {

  /**
   * Created in initPlayView and used by every later method, so nothing may touch it before
   * initView runs.
   */
  private TXLivePlayer mLivePlayer;
  @BindView(R.id.tv_qhpm)
  TextView tvQhpm;
  @BindView(R.id.tv_qhtc)
  TextView tvQhtc;
  private boolean isFILLplay = false;
  private boolean isPORTRAIT = true;

  @Override protected int getLayoutId() {
    return R.layout.activity_zhiboplay;
  }

  @Override protected void initView() {
    super.initView();
    initPlayView();
    startPlay();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Playback is stopped here so it does not continue after the activity is destroyed.
    mLivePlayer.stopPlay(true);
  }

  private void startPlay() {
    // The URL comes from the launching Intent under the key "pushUrl". TextUtils.isEmpty is true
    // for both a missing extra and an empty string, and either case falls back to the fixed URL
    // below.
    String pushUrl = getIntent().getStringExtra("pushUrl");

    if (TextUtils.isEmpty(pushUrl)) {
      pushUrl = "http://live.example/live/one_month.flv?txSecret=YOUR_TX_SECRET&txTime=-22143380";
    }

    // The second argument is passed to the player unchanged as its play type.
    mLivePlayer.startPlay(pushUrl, 1);
  }

  private void initPlayView() {
    TXCloudVideoView videoView = findViewById(R.id.video_view);

    mLivePlayer = new TXLivePlayer(this);
    mLivePlayer.setPlayerView(videoView); // 关联 VideoView 和 LivePlayer
    mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION); // 设置图像渲染模式
    // From here on, every player event goes to myPlayListener.
    mLivePlayer.setPlayListener(myPlayListener);
  }

  /**
   * Every event is logged first, and only the listed codes add a toast or an extra log.
   */
  private ITXLivePlayListener myPlayListener = new ITXLivePlayListener() {
    @Override
    public void onNetStatus(Bundle bundle) {

    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
      Log.e("onPlayEvent", bundle.toString());
      if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
        ToastUtils.showShort("正在缓冲...");
      }
      if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
        ToastUtils.showShort("缓冲完成，开始播放！");
      }
      if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
        ToastUtils.showShort("视频播放结束！");
      }
      if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
        ToastUtils.showShort("网络断开，拉流失败");
      } else if (event == TXLiveConstants.PLAY_EVT_GET_MESSAGE) {
        try {
          // Expects this event to carry EVT_GET_MSG bytes. They are decoded as UTF-8 for the log.
          Log.e("onPlayEvent", new String(bundle.getByteArray(TXLiveConstants.EVT_GET_MSG), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
      }
    }
  };

  @OnClick({ R.id.iv_dm, R.id.tv_qhtc, R.id.tv_qhpm, R.id.tv_qhbf, R.id.iv_like })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_qhpm:
        // The label and rotation are both picked from the state before the flip: true gives
        // landscape, false portrait. Toggling the flag makes the next tap undo it.
        tvQhpm.setText(isPORTRAIT ? "竖屏" : "横屏");
        mLivePlayer.setRenderRotation(isPORTRAIT ? TXLiveConstants.RENDER_ROTATION_LANDSCAPE
            : TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        isPORTRAIT = !isPORTRAIT;
        break;
      case R.id.tv_qhtc:
        // isFILLplay starts false while initPlayView set ADJUST_RESOLUTION, so the first tap sets
        // FULL_FILL_SCREEN and the second restores ADJUST_RESOLUTION.
        tvQhtc.setText(isFILLplay ? "填充" : "适应");
        mLivePlayer.setRenderMode(isFILLplay ? TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION
            : TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        isFILLplay = !isFILLplay;
        break;
      case R.id.tv_qhbf:
        // One button both pauses and resumes: a playing stream is paused, and anything else is
        // asked to resume.
        if (mLivePlayer.isPlaying()) {
          mLivePlayer.pause();
        } else {
          mLivePlayer.resume();
        }
        break;
      case R.id.iv_dm:
        // Opens the message input dialog, while the like button only shows a toast.
        showInputMsgDialog();
        break;
      case R.id.iv_like:
        ToastUtils.showShort("喜欢主播");
        break;
    }
  }

  private void showInputMsgDialog() {
    TCInputTextMsgDialog inputMsgDialog =
        new TCInputTextMsgDialog(this, R.style.sign_dialog);
    // The dialog is stretched to the full display width, the keyboard is asked to show as soon as
    // it opens, and setCancelable lets back close it.
    Display d = getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams p = inputMsgDialog.getWindow().getAttributes();
    p.width = d.getWidth();
    inputMsgDialog.getWindow().setAttributes(p);
    inputMsgDialog.setCancelable(true);
    inputMsgDialog.getWindow()
        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    inputMsgDialog.show();
  }
}
