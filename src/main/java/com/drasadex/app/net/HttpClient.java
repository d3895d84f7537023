/*
 * Wraps one Retrofit service built on OkHttp, using Gson for JSON bodies and RxJava 1 call
 * adapters. Each method therefore returns a cold Observable that sends its request only when
 * subscribed. getInstance builds the single client lazily from a system property, falling back to
 * port 8642 on localhost. The address is read only on that first call, so setting the property
 * later has no effect. No scheduler is applied here, so callers add one themselves, as the
 * activities do with TransformUtils.defaultSchedulers.
 */
package com.drasadex.app.net;

import com.drasadex.app.bean.AppointmentTeacherBean;
import com.drasadex.app.bean.BannerListBean;
import com.drasadex.app.bean.BaseResponse;
import com.drasadex.app.bean.CommentListBean;
import com.drasadex.app.bean.HotClassBean;
import com.drasadex.app.bean.HotTeachersBean;
import com.drasadex.app.bean.PublicClassBean;
import com.drasadex.app.bean.PusherUrlBean;
import com.drasadex.app.bean.SplashImageBean;
import com.drasadex.app.bean.UserInfoBean;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app's calls to its API server, one Observable each. The server's address is the system
 * property "drasadex.api.url", by default the server on this machine.
 */
public class HttpClient {

    /**
     * Must be set before the first getInstance call to take effect.
     */
    public static final String BASE_URL_KEY = "drasadex.api.url";

    /**
     * Created on the first getInstance call and reused by every caller after that.
     */
    private static HttpClient mHttpClient;
    private final ApiService mApi;

    private HttpClient(String baseUrl) {
        // A connection must be made within 10 s, and each read waits at most 15 s. Past either
        // limit, the request's Observable emits an error.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        mApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot build two
     * clients.
     */
    public static synchronized HttpClient getInstance() {
        if (mHttpClient == null) {
            // A property value without the trailing "/" makes Retrofit throw
            // IllegalArgumentException while building the client.
            mHttpClient = new HttpClient(System.getProperty(BASE_URL_KEY, "http://localhost:8642/"));
        }
        return mHttpClient;
    }

    public Observable<SplashImageBean> getSplashImage() {
        return mApi.getSplashImage();
    }

    public Observable<BaseResponse> getVerifyCode(String mobile) {
        return mApi.getVerifyCode(mobile);
    }

    /**
     * device is sent alongside the mobile number and the code as a third form field.
     */
    public Observable<UserInfoBean> login(String mobile, String verifyCode, String device) {
        return mApi.login(mobile, verifyCode, device);
    }

    public Observable<UserInfoBean> wechatLogin(String openid) {
        return mApi.wechatLogin(openid);
    }

    /**
     * Posts the mobile number and the four WeChat fields as one form to wechat/bind.
     */
    public Observable<UserInfoBean> student_wechat(String mobile, String openid, String nickname, String sex, String headimgurl) {
        return mApi.student_wechat(mobile, openid, nickname, sex, headimgurl);
    }

    public Observable<BannerListBean> getBannerList() {
        return mApi.getBannerList();
    }

    public Observable<HotTeachersBean> getHotTeachers() {
        return mApi.getHotTeachers();
    }

    public Observable<HotClassBean> getHotClass() {
        return mApi.getHotClass();
    }

    /**
     * day is the start of the day in seconds.
     */
    public Observable<PublicClassBean> getPublicClasses(int type, long day) {
        // Retrofit leaves a null @Query value out of the URL. For example, type 1 and day 86400
        // give classes?type=1&day=86400, with no mobile parameter.
        return mApi.getPublicClasses(type, day, null);
    }

    /**
     * Only the classes of the teacher with this mobile number.
     */
    public Observable<PublicClassBean> getPublicClasses(int type, long day, String mobile) {
        // Same endpoint as the two-argument form, with mobile added as a query parameter.
        return mApi.getPublicClasses(type, day, mobile);
    }

    public Observable<AppointmentTeacherBean> getAppointmentTeachers() {
        return mApi.getAppointmentTeachers();
    }

    /**
     * The teacher name is sent as the teacher_name query parameter.
     */
    public Observable<PusherUrlBean> getPushUrl(String teacher_name) {
        return mApi.getPushUrl(teacher_name);
    }

    public Observable<CommentListBean> yogaGetComments(String videoId) {
        return mApi.yogaGetComments(videoId);
    }

    /**
     * Posts the form fields user_id, video_id and content to the same comments path that the GET
     * reads from.
     */
    public Observable<BaseResponse> yogaSendComment(String userId, String videoId, String comment) {
        return mApi.yogaSendComment(userId, videoId, comment);
    }

    /**
     * Retrofit creates the implementation of this interface at run time. Each annotated path is
     * relative to the base URL.
     */
    interface ApiService {

        @GET("splash")
        Observable<SplashImageBean> getSplashImage();

        @FormUrlEncoded
        @POST("sms/send")
        Observable<BaseResponse> getVerifyCode(@Field("mobile") String mobile);

        @FormUrlEncoded
        @POST("login")
        Observable<UserInfoBean> login(@Field("mobile") String mobile, @Field("code") String code, @Field("device") String device);

        @FormUrlEncoded
        @POST("wechat/login")
        Observable<UserInfoBean> wechatLogin(@Field("openid") String openid);

        @FormUrlEncoded
        @POST("wechat/bind")
        Observable<UserInfoBean> student_wechat(@Field("mobile") String mobile, @Field("openid") String openid,
                @Field("nickname") String nickname, @Field("sex") String sex, @Field("headimgurl") String headimgurl);

        @GET("banners")
        Observable<BannerListBean> getBannerList();

        @GET("teachers/hot")
        Observable<HotTeachersBean> getHotTeachers();

        @GET("classes/hot")
        Observable<HotClassBean> getHotClass();

        /**
         * The day value is expected as the start of the day in seconds, and mobile may be null.
         */
        @GET("classes")
        Observable<PublicClassBean> getPublicClasses(@Query("type") int type, @Query("day") long day, @Query("mobile") String mobile);

        @GET("teachers/appointment")
        Observable<AppointmentTeacherBean> getAppointmentTeachers();

        @GET("push_url")
        Observable<PusherUrlBean> getPushUrl(@Query("teacher_name") String teacher_name);

        /**
         * The same comments path is read with GET here and written with POST below.
         */
        @GET("comments")
        Observable<CommentListBean> yogaGetComments(@Query("video_id") String videoId);

        @FormUrlEncoded
        @POST("comments")
        Observable<BaseResponse> yogaSendComment(@Field("user_id") String userId, @Field("video_id") String videoId,
                @Field("content") String content);
    }
}
