/*
 * Shows a splash image fetched from the server, then closes itself and opens MainActivity if a
 * logged-in user is stored, or LoginActivity otherwise. It waits 3000 ms when an OK response
 * carries at least one image. It waits 500 ms when the response is not OK, has no images, or the
 * request fails, so the screen moves on once the request ends.
 */
package com.drasadex.app.activity;

import android.graphics.Color;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.drasadex.app.R;
import com.drasadex.app.bean.BaseResponse;
import com.drasadex.app.bean.SplashImageBean;
import com.drasadex.app.common.SimpleSubscriber;
import com.drasadex.app.net.HttpClient;
import com.drasadex.app.net.TransformUtils;
import com.drasadex.app.utils.AppSP;

public class SplashActivity extends BaseActivity {


    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * The empty override means nothing from the base initView runs for this screen.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected int getStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    protected void initData() {
        super.initData();

        HttpClient.getInstance().getSplashImage().compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<SplashImageBean>() {
                    @Override
                    public void onNext(SplashImageBean bean) {
                        super.onNext(bean);
                        // Only the first image is shown; the longer 3000 ms delay gives it time to
                        // be seen.
                        if (bean.getCode() == BaseResponse.RESULT_CODE_OK && bean.getData() != null && bean.getData().size() > 0) {
                            Glide.with(SplashActivity.this).load(bean.getData().get(0).getImage()).into(ivBg);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    SplashActivity.this.finish();
                                    // The destination is decided only when the delay ends, reading
                                    // the user that LoginActivity stores through
                                    // setLoginUserEntity.
                                    if (AppSP.getInstance().getLoginUserEntity() != null) {
                                        startActivity(MainActivity.class);
                                    } else {
                                        startActivity(LoginActivity.class);
                                    }
                                }
                            }, 3000);
                        } else {
                            // An OK code with a null or empty image list still leaves after a
                            // short delay rather than staying on the splash.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    SplashActivity.this.finish();
                                    if (AppSP.getInstance().getLoginUserEntity() != null) {
                                        startActivity(MainActivity.class);
                                    } else {
                                        startActivity(LoginActivity.class);
                                    }
                                }
                            }, 500);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request leaves after the same short 500 ms delay, so the screen
                        // does not stay stuck on the splash.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                SplashActivity.this.finish();
                                if (AppSP.getInstance().getLoginUserEntity() != null) {
                                    startActivity(MainActivity.class);
                                } else {
                                    startActivity(LoginActivity.class);
                                }
                            }
                        }, 500);
                    }
                });
    }
}
