package com.drasadex.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drasadex.app.R;

/**
 * Base activity: sets getLayoutId() as the content view and binds it with ButterKnife, colours the
 * status bar, then runs initView() and initData() in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Bound before initView, so subclasses may use their bound views there.
        ButterKnife.bind(this);
        int color = getStatusBarColor();
        setStatusBar(color, ColorUtils.calculateLuminance(color) > 0.5);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initView() {

    }

    protected void initData() {

    }

    protected int getStatusBarColor() {
        return Color.parseColor("#4FB8F6");
    }

    /**
     * Paints the status bar; darkIcons asks for dark status bar icons on a light colour.
     */
    protected void setStatusBar(int color, boolean darkIcons) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * For layouts that include include_title_bar: shows the title, and the back icon closes.
     */
    protected void setTitleBar(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void startActivity(Class<?> classz) {
        startActivity(new Intent(this, classz));
    }
}
