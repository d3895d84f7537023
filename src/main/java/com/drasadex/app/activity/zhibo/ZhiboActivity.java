/*
 * Entry screen with a title bar and two buttons: one starts TeacherLiveRoomActivity to broadcast
 * and the other starts StudentLiveRoomActivity to watch, each with fixed user extras and the same
 * room id "100", so both sides meet in the same room.
 */
package com.drasadex.app.activity.zhibo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasadex.app.R;
import com.drasadex.app.activity.BaseActivity;

public class ZhiboActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.bt_play)
    Button btPlay;
    @BindView(R.id.bt_pusher)
    Button btPusher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhibo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Tints the status bar with the title bar's blue; the meaning of the second argument
        // depends on BaseActivity.
        setStatusBar(Color.parseColor("#4FB8F6"), true);
        tvTitle.setText("课程回放");
    }

    @OnClick({R.id.iv_back, R.id.bt_play, R.id.bt_pusher})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_pusher:
                // The teacher intent carries an empty avatar, so TeacherLiveRoomActivity skips
                // loading the header image.
                startActivity(new Intent(this, TeacherLiveRoomActivity.class).putExtra("userId", "teacherId").putExtra("userName", "teacher").putExtra("roomId", "100").putExtra("userAvatar", ""));
                break;
            case R.id.bt_play:
                // Same room id as the teacher button, so a student opened here joins the room a
                // teacher opened from this screen.
                startActivity(new Intent(this, StudentLiveRoomActivity.class).putExtra("userId", "studentId").putExtra("userName", "student").putExtra("userAvatar", "").putExtra("roomId", "100"));
                break;
        }
    }
}
