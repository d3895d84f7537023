/*
 * Drives sign-in either by phone number plus SMS code or through WeChat authorization, and on
 * success stores the returned user and opens MainActivity. Clicks on three views all go to
 * OnClick. The code button validates the number, starts a 60-second countdown and requests a code.
 * The login button sends the number and code. The WeChat button starts authorization, whose
 * listener then fetches the WeChat profile. The isBindWechat flag is set when phone login answers
 * with code 5004, and it decides whether that profile is bound to the entered number or used for a
 * WeChat-only login.
 */
package com.drasadex.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.drasadex.app.R;
import com.drasadex.app.bean.BaseResponse;
import com.drasadex.app.bean.UserInfoBean;
import com.drasadex.app.common.SimpleSubscriber;
import com.drasadex.app.net.HttpClient;
import com.drasadex.app.net.TransformUtils;
import com.drasadex.app.utils.AppSP;
import com.drasadex.app.utils.FormatVerifyUtils;

import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verifycode)
    EditText etVerifyCode;
    @BindView(R.id.tv_get_verifycode)
    TextView tvGetVerifycode;

    /**
     * Points at the live login screen; it is set in initView and cleared in onDestroy only while
     * it still refers to this object, so destroying an older instance cannot wipe a newer one's
     * reference.
     */
    public static Activity instance = null;
    /**
     * Single countdown shared by the code button and every request callback below; each of them
     * resets it with cancel followed by a direct onFinish call.
     */
    private CountDownTimer timer;
    /**
     * Countdown length in milliseconds that keeps the code button locked after a code request.
     */
    private final int COUNT_TIME = 60000;//默认60秒

    /**
     * Trimmed phone number captured by the most recent checkInput call; the WeChat profile
     * callback reads it later when binding, so it holds whatever was typed at that last check.
     */
    private String mInputMobile;
    private String mInputVerifyCode;

    /**
     * Built once in initView and reused by both the WeChat button and the 5004 bind path of login.
     */
    private UMAuthListener authListener;
    /**
     * openid through unionid are filled from the WeChat profile response and then forwarded to the
     * bind request, the WeChat login or BindMobileActivity.
     */
    private String openid;
    private String NickName;
    private String gender;
    private String profile_image_url;
    /**
     * True only between a 5004 login response and the next profile callback, which clears it
     * before sending the bind request.
     */
    boolean isBindWechat;
    private String unionid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected void initView() {
        super.initView();
        instance = this;

        // Authorization success does not use its own data map; it starts a second call that asks
        // WeChat for the user's profile.
        authListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.d("LGG", "access_token received");
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {
                        // A null profile map does nothing at all: no toast and no request.
                        if (data != null) {
                            // A missing key makes get return null and toString throw; the catch
                            // turns that into a failure toast, so no request is sent.
                            try {
                                NickName = data.get("name").toString();           //微信昵称
                                openid = data.get("openid").toString();    //微信openid
                                gender = data.get("gender").toString();
                                unionid = data.get("unionid").toString();
                                profile_image_url = data.get("profile_image_url").toString();

                                profile_image_url = "\"" + profile_image_url + "\"";


                                Log.d("LGG", "NickName=" + NickName);

                                // The flag is cleared before the request so that a later press of
                                // the WeChat button does a plain WeChat login instead of binding
                                // again.
                                if(isBindWechat) {
                                    isBindWechat = false;
                                    // Binds the WeChat profile to the phone number that was
                                    // checked before the 5004 login attempt.
                                    HttpClient.getInstance().student_wechat(mInputMobile, openid, NickName, gender, profile_image_url)
                                            .compose(TransformUtils.defaultSchedulers())
                                            .subscribe(new SimpleSubscriber<UserInfoBean>(true) {
                                                @Override
                                                public void onNext(UserInfoBean bean) {
                                                    super.onNext(bean);
                                                    if (bean.isCodeOk()) {
                                                        // An OK code alone is not enough; the user only
                                                        // counts as logged in when the returned data carries
                                                        // a non-empty open id.
                                                        if (!TextUtils.isEmpty(bean.getData().getOpen_id())) {
                                                            ToastUtils.showShort(bean.msg);
                                                            // Persisting the user is what lets SplashActivity
                                                            // skip this screen on the next start.
                                                            AppSP.getInstance().setLoginUserEntity(bean.getData());
                                                            startActivity(MainActivity.class);
                                                            finish();
                                                        } else {
                                                            Toast.makeText(LoginActivity.this, "请先点击下方微信登录，绑定微信", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        ToastUtils.showShort(bean.msg);
                                                    }
                                                }

                                                @Override
                                                public void onCompleted() {
                                                    super.onCompleted();
                                                }
                                            });
                                }else{
                                    // When no binding is pending, the open id alone is used to log
                                    // in.
                                    wechatLogin(openid);
                                }
                            } catch (Exception e) {
                                ToastUtils.showShort("获取微信信息失败");
                            }
                        }
                    }

                    // Failure and cancel of the profile request are ignored, leaving the screen
                    // unchanged.
                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });
            }

            // Failure or cancel of authorization is ignored as well; the user can simply press a
            // button again.
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        };
    }

    /**
     * One handler for the three clickable views, which LoginActivity_ViewBinding wires up.
     */
    @OnClick({R.id.tv_get_verifycode, R.id.tv_login, R.id.tv_wechat_login})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verifycode:

                // checkInput also refreshes mInputMobile, so the code is requested for the number
                // shown right now.
                if(!checkInput()){
                    return;
                }
                // The button stays disabled until onFinish runs, whether the countdown ends
                // naturally or is reset by a request callback; this stops parallel code requests.
                tvGetVerifycode.setEnabled(false); //设置不可点击
                //开始倒计时
                timer = new CountDownTimer(COUNT_TIME, 1000) {
                    @Override
                    public void onTick(long l) {
                        //每秒回调一次onTick()方法
                        tvGetVerifycode.setText(l / 1000 + "秒");
                    }

                    @Override
                    public void onFinish() {
                        // The view may already be nulled by unbinding, because onDestroy calls
                        // onFinish directly.
                        if (tvGetVerifycode != null) {
                            tvGetVerifycode.setEnabled(true);
                            tvGetVerifycode.setText("获取");
                        }
                    }
                };
                timer.start();

                // The countdown starts before the request so the button locks at once; if the
                // request fails, onError unlocks it again.
                getVerifyCode(mInputMobile);
                break;
            case R.id.tv_login:
                if(!checkInput()){
                    return;
                }

                // The code is only checked for being non-empty; its length and format are left to
                // the server.
                mInputVerifyCode = etVerifyCode.getText().toString().trim();
                if (TextUtils.isEmpty(mInputVerifyCode)) {
                    ToastUtils.showShort("请输入验证码！");
                    return;
                }
                login(mInputMobile, mInputVerifyCode);
                break;
            case R.id.tv_wechat_login:
                // isBindWechat is normally false here, so this path ends in wechatLogin rather
                // than a bind.
                UMShareAPI.get(LoginActivity.this).doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
        }
    }

    /**
     * Stores the trimmed number in mInputMobile before validating, so even a failing check
     * overwrites the earlier value; returns true only for a non-empty number that
     * FormatVerifyUtils accepts, otherwise it shows a toast.
     */
    private boolean checkInput() {
        mInputMobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mInputMobile)) {
            ToastUtils.showShort("请输入手机号！");
            return false;
        } else if (!FormatVerifyUtils.isMobileNumber(mInputMobile)) {
            ToastUtils.showShort("请输入正确手机号！");
            return false;
        }
        return true;
    }

    private void getVerifyCode(String mobile){
        HttpClient.getInstance().getVerifyCode(mobile).compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>(true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // Only a success code shows the server message; a non-OK code shows
                        // nothing and leaves the countdown running.
                        if (response.isCodeOk()) {
                            ToastUtils.showShort(response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // CountDownTimer.cancel does not invoke onFinish, so it is called by hand
                        // to re-enable the button right away after a failed request.
                        if (LoginActivity.this.timer != null) {
                            LoginActivity.this.timer.cancel();
                            LoginActivity.this.timer.onFinish();
                        }
                    }
                });
    }

    private void login(String mobile, String verifyCode){
        HttpClient.getInstance().login(mobile, verifyCode, "4564").compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<UserInfoBean>(true) {
                    @Override
                    public void onNext(UserInfoBean bean) {
                        super.onNext(bean);
                        if (bean.isCodeOk()) {
                            if (!TextUtils.isEmpty(bean.getData().getOpen_id())) {
                                ToastUtils.showShort(bean.msg);
                                AppSP.getInstance().setLoginUserEntity(bean.getData());
                                startActivity(MainActivity.class);
                                finish();
                            } else {
                                Toast.makeText(LoginActivity.this, "请先点击下方微信登录，绑定微信", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Code 5004 starts WeChat authorization with isBindWechat set, so the
                            // profile callback binds WeChat to this number instead of logging in
                            // by open id; the server message is shown in either case.
                            if(bean.code == 5004){
                                isBindWechat = true;
                                UMShareAPI.get(LoginActivity.this).doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                            }
                            ToastUtils.showShort(bean.msg);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // After the login request completes, the countdown is reset so a new code
                        // can be requested immediately.
                        if (LoginActivity.this.timer != null) {
                            LoginActivity.this.timer.cancel();
                            LoginActivity.this.timer.onFinish();
                        }
                    }
                });
    }

    /**
     * Logs in with the WeChat open id alone; when the server refuses, it opens BindMobileActivity
     * so a phone number can be attached, and this screen stays open underneath.
     */
    private void wechatLogin(String openid){
        HttpClient.getInstance().wechatLogin(openid).compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<UserInfoBean>(true) {
                    @Override
                    public void onNext(UserInfoBean bean) {
                        super.onNext(bean);
                        if (bean.isCodeOk()) {
                            if (!TextUtils.isEmpty(bean.getData().getOpen_id())) {
                                ToastUtils.showShort(bean.msg);
                                AppSP.getInstance().setLoginUserEntity(bean.getData());
                                startActivity(MainActivity.class);
                                finish();
                            } else {
                                Toast.makeText(LoginActivity.this, "请先点击下方微信登录，绑定微信", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ToastUtils.showShort(bean.msg);
                            // The extras pass the profile fields under the keys nickname, sex and
                            // headimgurl, and headimgurl carries the quoted avatar URL.
                            Intent i=new Intent(LoginActivity.this,BindMobileActivity.class);
                            i.putExtra("openid",openid);
                            i.putExtra("nickname",NickName);
                            i.putExtra("sex",gender);
                            i.putExtra("headimgurl",profile_image_url);
                            startActivity(i);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (LoginActivity.this.timer != null) {
                            LoginActivity.this.timer.cancel();
                            LoginActivity.this.timer.onFinish();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same identity check as in MainActivity, so a newer login screen keeps its reference.
        if (instance == this) instance = null;
        // Cancelling stops further ticks, and the direct onFinish call restores the button;
        // onFinish checks the view for null first.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.onFinish();
        }
    }
}
