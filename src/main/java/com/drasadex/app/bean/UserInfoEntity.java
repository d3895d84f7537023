/*
 * Stores one user's profile in a top-level Serializable class, so unlike the inner DataEntity
 * types it can be built with new UserInfoEntity() and serialized on its own. UserInfoBean exposes
 * it through getData. Every field except user_type is a String returned exactly as set, and unset
 * fields read as null.
 */
package com.drasadex.app.bean;

import java.io.Serializable;

public class UserInfoEntity implements Serializable {

    /**
     * Fields use a user_ prefix instead of the separate student_ and teacher_ fields in
     * StudentPrivateListBean, so mapping between the two means copying field by field.
     */
    private String user_id;
    private String user_name;
    private String user_head_portrait;
    private String user_sex;
    private String user_mobile;
    private String user_address;
    private String user_content;
    /**
     * full_time is a String with no format enforced here.
     */
    private String full_time;
    private String user_video;
    /**
     * Named open_id with an underscore, while the other beans use openid; the accessors follow
     * this spelling as getOpen_id and setOpen_id.
     */
    private String open_id;
    private String invitecode;
    private String video_cover;
    /**
     * log_num, one_five, one_one, one_n and draw are Strings, so numeric use needs parsing.
     * Integer.parseInt("7") gives 7 but throws NumberFormatException on null.
     */
    private String log_num;
    private String one_five;
    private String one_one;
    private String one_n;
    private String draw;
    /**
     * The only primitive field: it reads 0 until setUser_type is called, and no check limits which
     * int values it holds.
     */
    private int user_type;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_head_portrait() {
        return user_head_portrait;
    }

    public void setUser_head_portrait(String user_head_portrait) {
        this.user_head_portrait = user_head_portrait;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getUser_content() {
        return user_content;
    }

    public void setUser_content(String user_content) {
        this.user_content = user_content;
    }

    public String getFull_time() {
        return full_time;
    }

    public void setFull_time(String full_time) {
        this.full_time = full_time;
    }

    public String getUser_video() {
        return user_video;
    }

    public void setUser_video(String user_video) {
        this.user_video = user_video;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public String getLog_num() {
        return log_num;
    }

    public void setLog_num(String log_num) {
        this.log_num = log_num;
    }

    public String getOne_five() {
        return one_five;
    }

    public void setOne_five(String one_five) {
        this.one_five = one_five;
    }

    public String getOne_one() {
        return one_one;
    }

    public void setOne_one(String one_one) {
        this.one_one = one_one;
    }

    public String getOne_n() {
        return one_n;
    }

    public void setOne_n(String one_n) {
        this.one_n = one_n;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }
}
