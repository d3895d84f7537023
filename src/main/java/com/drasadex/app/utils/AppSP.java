/*
 * Keeps the signed-in user's UserInfoEntity in a static field and mirrors it as JSON in SPUtils
 * storage under ConstantKeys.SYS_LOGIN_USER_ENTITY. getLoginUserEntity fills the memory copy from
 * storage on first use. setLoginUserEntity and removeUserEntity write or clear both copies
 * together. The single-field getters read only the memory copy, so they return "" or 0 until one
 * of the first two methods has loaded a user.
 */
package com.drasadex.app.utils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.drasadex.app.common.ConstantKeys;
import com.drasadex.app.bean.UserInfoEntity;

public class AppSP
{
    private static AppSP mAppSP;
    /**
     * Creates the instance lazily; the user data sits in static fields, so every caller shares it.
     */
    public static AppSP getInstance()
    {
        if (mAppSP == null)
        {
            mAppSP = new AppSP();
        }
        return mAppSP;
    }

    /**
     * 系统登录数据 user
     */
    private static UserInfoEntity userInfoEntity;
    /**
     * Returns the memory copy when present. Otherwise it parses the stored JSON with Gson and
     * caches the result, so later calls skip storage. A parse exception is logged and yields null,
     * leaving the cache empty.
     */
    public UserInfoEntity getLoginUserEntity(){
        if (userInfoEntity != null){
            return userInfoEntity;
        }else{
            String userJson = SPUtils.getInstance().getString(ConstantKeys.SYS_LOGIN_USER_ENTITY);
            if (userJson != null)
            {
                try
                {
                    userInfoEntity = new Gson().fromJson(userJson, UserInfoEntity.class);
                    return userInfoEntity;
                } catch (Exception e)
                {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    private static String UserToken;//用户令牌

    /**
     * Reads the cached entity only, never storage. With no cached user it returns "", otherwise
     * the entity's value as is, which may itself be null.
     */
    public String getOpenid(){
        String openid = "";
        if (userInfoEntity != null)
        {
            openid = userInfoEntity.getOpen_id();
        }
        return openid;
    }

    public int getUserType(){
        int userType = 0;
        if (userInfoEntity != null)
        {
            userType = userInfoEntity.getUser_type();
        }
        return userType;
    }

    private static String UserID;//用户id

    public String getUserID(){
        String userID = "";
        if (userInfoEntity != null)
        {
            userID = userInfoEntity.getUser_id();
        }
        return userID;
    }

    public String getMobile(){
        String userMobile = "";
        if(null != userInfoEntity){
            userMobile = userInfoEntity.getUser_mobile();
        }
        return userMobile;
    }

    public String getUserHead(){
        String user_head_portrait = "";
        if(null != userInfoEntity){
            user_head_portrait = userInfoEntity.getUser_head_portrait();
        }
        return user_head_portrait;
    }
    /**
     * Does nothing when no user is cached. Otherwise it changes the avatar on the cached entity
     * and re-saves the whole entity through setLoginUserEntity.
     */
    public void setUserHead(String  head){
        if(null != userInfoEntity){
            userInfoEntity.setUser_head_portrait(head);
            setLoginUserEntity(userInfoEntity);
        }
    }

    /**
     * user must be non-null, since its getters are called before anything is stored. The same
     * object becomes the cached copy, and its JSON replaces the stored one.
     */
    public void setLoginUserEntity(UserInfoEntity user)
    {
        this.userInfoEntity = user;
        if (this.userInfoEntity.getOpen_id() == null)
        {
            this.UserToken = "";
        } else
        {
            this.UserToken = this.userInfoEntity.getOpen_id();
        }

        if (this.userInfoEntity.getUser_id() == null)
        {
            this.UserID = "";
        } else
        {
            this.UserID = this.userInfoEntity.getUser_id();
        }
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(user);
        SPUtils.getInstance().put(ConstantKeys.SYS_LOGIN_USER_ENTITY, strJson);
    }
    public void removeUserEntity(){
        userInfoEntity = null;
        this.UserToken = "";
        this.UserID = "";
        SPUtils.getInstance().remove(ConstantKeys.SYS_LOGIN_USER_ENTITY);
    }

}
