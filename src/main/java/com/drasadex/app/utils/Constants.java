/*
 * Holds compile-time String constants for WeChat payment: an action name for pay results plus app,
 * merchant and key values.
 */
package com.drasadex.app.utils;

/**
 * 常量
 */

public class Constants
{
    public static final String WECHAT_PAY_RESULT_ACTION = "wechat_pay_result";//支付结果action

    /**
     * 微信支付
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String PAY_WX_MCH_ID = "YOUR_WECHAT_MCH_ID";//商户ID
    public static final String PAY_WX_API_KEY = "YOUR_WECHAT_PAY_API_KEY";//密钥

}
