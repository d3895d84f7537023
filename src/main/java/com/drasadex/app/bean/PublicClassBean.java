/*
 * Holds a response whose data is a list of class records, each joining class fields such as name,
 * time, type and appointment_num with the teacher's profile fields. It does not extend
 * BaseResponse. Here code is a String, so status is checked by comparing its text rather than with
 * the int helpers BaseResponse offers. Each DataEntity field is stored and returned unchanged, and
 * endtime is the only field that is not a String.
 */
package com.drasadex.app.bean;

import java.util.List;

public class PublicClassBean {

    /**
     * String rather than int, so it cannot be compared with == or against RESULT_CODE_OK. A check
     * like code.equals("200") throws NullPointerException when code is unset, while
     * "200".equals(code) returns false instead.
     */
    private String code;
    private String msg;
    /**
     * Null until setData is called; getData hands back that same list object.
     */
    private List<DataEntity> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Non-static inner class, so instances exist only through an enclosing PublicClassBean and are
     * written outerBean.new DataEntity() from outside.
     */
    public class DataEntity {

        private String class_type;
        private String class_id;
        /**
         * The only int field: it reads 0 when never set, which cannot be told apart from an
         * explicit 0.
         */
        private int endtime;
        private String full_time;
        /**
         * Kept as a String, so arithmetic on it needs Integer.parseInt. That call turns "12" into
         * 12 but throws NumberFormatException on null or non-digit text.
         */
        private String appointment_num;
        private String class_name;
        /**
         * mobile and teacher_mobile are separate fields, as are teacher_name and teacher_nickname,
         * and teacher_head and head_porarait; nothing here keeps any of these pairs in sync.
         */
        private String mobile;
        private String teacher_video;
        private String teacher_name;
        private String openid;
        private String teacher_id;
        private String video_cover;
        private String teacher_mobile;
        private String invitecode;
        /**
         * class_time and full_time are plain Strings with no format enforced here; any date
         * handling is up to the caller.
         */
        private String class_time;
        private String teacher_head;
        /**
         * online is a String, not a boolean, so callers must compare its text.
         */
        private String online;
        private String head_porarait;
        private String teacher_address;
        private String teacher_sex;
        private String teacher_nickname;
        private String teacher_content;
        /**
         * type and class_type are distinct fields; setting one leaves the other untouched.
         */
        private String type;

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public void setTeacher_video(String teacher_video) {
            this.teacher_video = teacher_video;
        }

        public void setClass_time(String class_time) {
            this.class_time = class_time;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setInvitecode(String invitecode) {
            this.invitecode = invitecode;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setEndtime(int endtime) {
            this.endtime = endtime;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setClass_type(String class_type) {
            this.class_type = class_type;
        }

        public void setFull_time(String full_time) {
            this.full_time = full_time;
        }

        public void setTeacher_sex(String teacher_sex) {
            this.teacher_sex = teacher_sex;
        }

        public void setTeacher_mobile(String teacher_mobile) {
            this.teacher_mobile = teacher_mobile;
        }

        public void setOnline(String online) {
            this.online = online;
        }

        public void setTeacher_head(String teacher_head) {
            this.teacher_head = teacher_head;
        }

        public void setTeacher_content(String teacher_content) {
            this.teacher_content = teacher_content;
        }

        public void setAppointment_num(String appointment_num) {
            this.appointment_num = appointment_num;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setHead_porarait(String head_porarait) {
            this.head_porarait = head_porarait;
        }

        public void setTeacher_nickname(String teacher_nickname) {
            this.teacher_nickname = teacher_nickname;
        }

        public void setTeacher_address(String teacher_address) {
            this.teacher_address = teacher_address;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTeacher_video() {
            return teacher_video;
        }

        public String getClass_time() {
            return class_time;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public String getOpenid() {
            return openid;
        }

        public String getInvitecode() {
            return invitecode;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getMobile() {
            return mobile;
        }

        public int getEndtime() {
            return endtime;
        }

        public String getType() {
            return type;
        }

        public String getClass_type() {
            return class_type;
        }

        public String getFull_time() {
            return full_time;
        }

        public String getTeacher_sex() {
            return teacher_sex;
        }

        public String getTeacher_mobile() {
            return teacher_mobile;
        }

        public String getOnline() {
            return online;
        }

        public String getTeacher_head() {
            return teacher_head;
        }

        public String getTeacher_content() {
            return teacher_content;
        }

        public String getAppointment_num() {
            return appointment_num;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getHead_porarait() {
            return head_porarait;
        }

        public String getTeacher_nickname() {
            return teacher_nickname;
        }

        public String getTeacher_address() {
            return teacher_address;
        }
    }
}
