/*
 * Holds a response whose data is a single DataEntity rather than a list, carrying nickname, sex
 * and content for both a student and a teacher. It keeps its own msg and int code instead of
 * extending BaseResponse, so the 200/500 helper checks are not available on it.
 */
package com.drasadex.app.bean;

public class SetUserinfoBean {

    private String msg;
    /**
     * Primitive int that reads 0 until setCode runs.
     */
    private int code;
    /**
     * A single object, null until setData is called.
     */
    private DataEntity data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Non-static inner class tied to an enclosing SetUserinfoBean. The student and teacher field
     * groups are independent, so filling one group leaves the other null.
     */
    public class DataEntity {

        private String student_nickname;
        private String student_sex;
        private String student_content;
        private String teacher_content;
        private String teacher_nickname;
        private String teacher_sex;

        public void setStudent_sex(String student_sex) {
            this.student_sex = student_sex;
        }

        public void setStudent_content(String student_content) {
            this.student_content = student_content;
        }


        public void setStudent_nickname(String student_nickname) {
            this.student_nickname = student_nickname;
        }

        public String getStudent_sex() {
            return student_sex;
        }

        public String getStudent_content() {
            return student_content;
        }

        public String getStudent_nickname() {
            return student_nickname;
        }


        public String getTeacher_sex() {
            return teacher_sex;
        }

        public void setTeacher_sex(String teacher_sex) {
            this.teacher_sex = teacher_sex;
        }

        public String getTeacher_content() {
            return teacher_content;
        }

        public void setTeacher_content(String teacher_content) {
            this.teacher_content = teacher_content;
        }

        public String getTeacher_nickname() {
            return teacher_nickname;
        }

        public void setTeacher_nickname(String teacher_nickname) {
            this.teacher_nickname = teacher_nickname;
        }
    }
}
