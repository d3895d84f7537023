/*
 * Holds a response whose data is a list of private-class records, each combining student profile
 * fields, teacher profile fields and class fields such as class_name, class_time and
 * appointment_num. It extends BaseResponse, so code, msg, isCodeOk and isCodeError come from there
 * rather than from fields declared here. Each StudentPrivateDetail stores twenty-eight String
 * fields and returns each one exactly as last set, with no parsing or checks.
 */
package com.drasadex.app.bean;

import java.util.List;

public class StudentPrivateListBean extends BaseResponse {

    /**
     * Null until setData runs. getData returns that same list, so edits made through it change
     * this bean's data.
     */
    private List<StudentPrivateDetail> data;

    public List<StudentPrivateDetail> getData() {
        return data;
    }

    public void setData(List<StudentPrivateDetail> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so a StudentPrivateDetail needs an enclosing StudentPrivateListBean
     * and is created from outside as bean.new StudentPrivateDetail().
     */
    public class StudentPrivateDetail {

        private String student_nickname;
        private String student_sex;
        private String student_content;
        private String video_cover;
        private String teacher_video;
        private String teacher_content;
        private String teacher_nickname;
        private String teacher_sex;
        /**
         * mobile and teacher_mobile are separate values, as are student_id and teacher_id; nothing
         * links a student field to its teacher counterpart.
         */
        private String mobile;
        private String teacher_mobile;
        private String invitecode;
        private String openid;
        /**
         * student_address has no teacher counterpart in this record.
         */
        private String student_address;
        /**
         * draw, one_n, one_one and one_five are Strings with no format applied here. Any numeric
         * use needs parsing, and Integer.parseInt throws NumberFormatException on null or
         * non-digit text.
         */
        private String draw;
        private String one_n;
        private String one_one;
        private String one_five;
        /**
         * private_class_id and student_id are Strings too, so equality checks must use equals, not
         * ==.
         */
        private String private_class_id;
        /**
         * log_num is also a String; for example "3" must be parsed before it can be compared or
         * added.
         */
        private String log_num;
        private String teacher_id;
        private String class_name;
        /**
         * message belongs to each record and is separate from the msg inherited from BaseResponse
         * on the outer bean.
         */
        private String message;
        private String student_id;
        /**
         * class_time is stored as given; no date or time format is checked.
         */
        private String class_time;
        /**
         * appointment_num is a String like the rest, so a value such as "5" needs Integer.parseInt
         * before arithmetic, and that call fails on null.
         */
        private String appointment_num;
        /**
         * This field's accessors are getHead_portrait and setHead_portrait, spelled differently
         * from getHead_porarait in the other beans, so code moved between them must use the right
         * name. The field is also separate from teacher_head.
         */
        private String head_portrait;
        private String teacher_head;
        /**
         * teacher_name is kept apart from teacher_nickname; either may be null while the other is
         * set.
         */
        private String teacher_name;

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public void setPrivate_class_id(String private_class_id) {
            this.private_class_id = private_class_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public void setClass_time(String class_time) {
            this.class_time = class_time;
        }

        public void setInvitecode(String invitecode) {
            this.invitecode = invitecode;
        }

        public void setOne_one(String one_one) {
            this.one_one = one_one;
        }

        public void setStudent_nickname(String student_nickname) {
            this.student_nickname = student_nickname;
        }

        public void setTeacher_mobile(String teacher_mobile) {
            this.teacher_mobile = teacher_mobile;
        }

        public void setTeacher_head(String teacher_head) {
            this.teacher_head = teacher_head;
        }

        public void setOne_n(String one_n) {
            this.one_n = one_n;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setStudent_content(String student_content) {
            this.student_content = student_content;
        }

        public void setHead_portrait(String head_portrait) {
            this.head_portrait = head_portrait;
        }

        public void setTeacher_video(String teacher_video) {
            this.teacher_video = teacher_video;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setLog_num(String log_num) {
            this.log_num = log_num;
        }

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }

        public void setDraw(String draw) {
            this.draw = draw;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setTeacher_sex(String teacher_sex) {
            this.teacher_sex = teacher_sex;
        }

        public void setStudent_address(String student_address) {
            this.student_address = student_address;
        }

        public void setTeacher_content(String teacher_content) {
            this.teacher_content = teacher_content;
        }

        public void setAppointment_num(String appointment_num) {
            this.appointment_num = appointment_num;
        }

        public void setStudent_sex(String student_sex) {
            this.student_sex = student_sex;
        }

        public void setOne_five(String one_five) {
            this.one_five = one_five;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getPrivate_class_id() {
            return private_class_id;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public String getClass_time() {
            return class_time;
        }

        public String getInvitecode() {
            return invitecode;
        }

        public String getOne_one() {
            return one_one;
        }

        public String getStudent_nickname() {
            return student_nickname;
        }

        public String getTeacher_mobile() {
            return teacher_mobile;
        }

        public String getTeacher_head() {
            return teacher_head;
        }

        public String getOne_n() {
            return one_n;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getStudent_content() {
            return student_content;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public String getTeacher_video() {
            return teacher_video;
        }

        public String getOpenid() {
            return openid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getLog_num() {
            return log_num;
        }

        public String getStudent_id() {
            return student_id;
        }

        public String getDraw() {
            return draw;
        }

        public String getMessage() {
            return message;
        }

        public String getTeacher_sex() {
            return teacher_sex;
        }

        public String getStudent_address() {
            return student_address;
        }

        public String getTeacher_content() {
            return teacher_content;
        }

        public String getAppointment_num() {
            return appointment_num;
        }

        public String getStudent_sex() {
            return student_sex;
        }

        public String getOne_five() {
            return one_five;
        }
    }
}
