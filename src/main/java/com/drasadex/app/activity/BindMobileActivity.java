/*
 * The bind button checks the typed number before anything is sent. An empty field and a badly
 * formed number each get their own toast. Only a number that passes both checks reaches bind,
 * which posts it with the WeChat extras. On a reply that is OK and carries an open id, the
 * returned user is stored in AppSP as the signed-in user and MainActivity is started. Then the
 * login screen, if it is still alive, and this screen both close.
 */
package com.drasadex.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.drasadex.app.R;
import com.drasadex.app.bean.UserInfoBean;
import com.drasadex.app.common.SimpleSubscriber;
import com.drasadex.app.net.HttpClient;
import com.drasadex.app.net.TransformUtils;
import com.drasadex.app.utils.AppSP;
import com.drasadex.app.utils.FormatVerifyUtils;

/**
 * Binds a phone number to the WeChat identity in the extras openid, nickname, sex and headimgurl,
 * then signs in like LoginActivity.
 */
public class BindMobileActivity extends BaseActivity {

    private EditText etMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar("绑定手机号");
        etMobile = findViewById(R.id.et_mobile);
        findViewById(R.id.tv_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so spaces around the number do not fail the pattern check. The empty
                // check comes first so it can give its own message.
                String mobile = etMobile.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShort("请输入手机号！");
                } else if (!FormatVerifyUtils.isMobileNumber(mobile)) {
                    ToastUtils.showShort("请输入正确手机号！");
                } else {
                    bind(mobile);
                }
            }
        });
    }

    private void bind(String mobile) {
        HttpClient.getInstance().student_wechat(mobile, getIntent().getStringExtra("openid"),
                getIntent().getStringExtra("nickname"), getIntent().getStringExtra("sex"),
                getIntent().getStringExtra("headimgurl"))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<UserInfoBean>(true) {
                    @Override
                    public void onNext(UserInfoBean bean) {
                        super.onNext(bean);
                        // The server's message is toasted on every reply, before the result is
                        // checked, so failures are reported here too.
                        ToastUtils.showShort(bean.msg);
                        // An OK code alone is not enough; the open id must also be non-empty.
                        // Otherwise the user stays on this screen to try again.
                        if (bean.isCodeOk() && !TextUtils.isEmpty(bean.getData().getOpen_id())) {
                            AppSP.getInstance().setLoginUserEntity(bean.getData());
                            startActivity(MainActivity.class);
                            // The login screen is reached through a static field, which is null
                            // when that screen is gone, so it is checked first.
                            if (LoginActivity.instance != null) {
                                LoginActivity.instance.finish();
                            }
                            // This screen closes only after MainActivity has been started, so the
                            // app always has a screen to show.
                            finish();
                        }
                    }
                });
    }
}
