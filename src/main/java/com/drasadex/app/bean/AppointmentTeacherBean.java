/*
 * Holds a response whose data is a list of teacher records, each a DataEntity of string fields
 * with paired getters and setters. It keeps its own msg and int code rather than extending
 * BaseResponse, so it has no isCodeOk or isCodeError and callers must compare code themselves. No
 * method checks or converts a value: every getter returns exactly what its setter last stored.
 */
package com.drasadex.app.bean;

import java.util.List;

public class AppointmentTeacherBean {

    private String msg;
    /**
     * Primitive int, so it reads 0 until setCode is called, never null.
     */
    private int code;
    /**
     * Stays null until setData is called, so a caller iterating getData must handle null as well
     * as an empty list.
     */
    private List<DataEntity> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing
     * AppointmentTeacherBean; from outside the outer class it can only be created as outerBean.new
     * DataEntity().
     */
    public class DataEntity {

        /**
         * All thirteen fields are Strings, including full_time and type, so any numeric or date
         * use needs parsing by the caller; a field that was never set reads as null.
         */
        private String mobile;
        private String video_cover;
        private String type;
        private String full_time;
        private String teacher_video;
        private String invitecode;
        private String head_porarait;
        private String teacher_address;
        private String teacher_sex;
        private String teacher_id;
        private String teacher_nickname;
        private String teacher_content;
        private String openid;

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public void setTeacher_video(String teacher_video) {
            this.teacher_video = teacher_video;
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

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setFull_time(String full_time) {
            this.full_time = full_time;
        }

        public void setTeacher_sex(String teacher_sex) {
            this.teacher_sex = teacher_sex;
        }

        public void setTeacher_content(String teacher_content) {
            this.teacher_content = teacher_content;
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

        public String getTeacher_video() {
            return teacher_video;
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

        public String getMobile() {
            return mobile;
        }

        public String getType() {
            return type;
        }

        public String getFull_time() {
            return full_time;
        }

        public String getTeacher_sex() {
            return teacher_sex;
        }

        public String getTeacher_content() {
            return teacher_content;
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
