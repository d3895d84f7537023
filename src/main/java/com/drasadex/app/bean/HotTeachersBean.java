/*
 * Response carrying a list of hot teacher entries with head, name, id and address strings,
 * inheriting code, msg and the 200/500 checks from BaseResponse.
 */
package com.drasadex.app.bean;

import java.io.Serializable;
import java.util.List;

public class HotTeachersBean extends BaseResponse {

    /**
     * Null until setData runs. getData returns the stored list object itself, so changes a caller
     * makes to it show up in this bean.
     */
    private List<HotTeachersDetail> data;

    public List<HotTeachersDetail> getData() {
        return data;
    }

    public void setData(List<HotTeachersDetail> data) {
        this.data = data;
    }

    /**
     * Inner rather than static, and Serializable, so a detail carries its enclosing
     * HotTeachersBean along when serialized.
     */
    public class HotTeachersDetail implements Serializable {

        private String hot_teacher_head;
        private String hot_teacher_name;
        private String hot_teacher_id;
        private String hot_teacher_address;

        public void setHot_teacher_name(String hot_teacher_name) {
            this.hot_teacher_name = hot_teacher_name;
        }

        public void setHot_teacher_head(String hot_teacher_head) {
            this.hot_teacher_head = hot_teacher_head;
        }

        public void setHot_teacher_id(String hot_teacher_id) {
            this.hot_teacher_id = hot_teacher_id;
        }

        public void setHot_teacher_address(String hot_teacher_address) {
            this.hot_teacher_address = hot_teacher_address;
        }

        public String getHot_teacher_name() {
            return hot_teacher_name;
        }

        public String getHot_teacher_head() {
            return hot_teacher_head;
        }

        public String getHot_teacher_id() {
            return hot_teacher_id;
        }

        public String getHot_teacher_address() {
            return hot_teacher_address;
        }
    }
}
