/*
 * Response carrying a list of hot class entries, each holding an id, name, content and image as
 * strings; status fields and checks are inherited from BaseResponse.
 */
package com.drasadex.app.bean;

import java.io.Serializable;
import java.util.List;

public class HotClassBean extends BaseResponse {

    /**
     * Null until setData is called.
     */
    private List<HotClassDetail> data;

    public List<HotClassDetail> getData() {
        return data;
    }

    public void setData(List<HotClassDetail> data) {
        this.data = data;
    }

    /**
     * Serializable non-static inner class. Each detail keeps a hidden reference to its enclosing
     * HotClassBean, so serializing a detail also writes that bean, which is Serializable through
     * BaseResponse.
     */
    public class HotClassDetail implements Serializable{

        private String hot_class_id;
        private String hot_class_name;
        private String hot_class_content;
        private String hot_class_image;

        public void setHot_class_id(String hot_class_id) {
            this.hot_class_id = hot_class_id;
        }

        public void setHot_class_name(String hot_class_name) {
            this.hot_class_name = hot_class_name;
        }

        public void setHot_class_content(String hot_class_content) {
            this.hot_class_content = hot_class_content;
        }

        public void setHot_class_image(String hot_class_image) {
            this.hot_class_image = hot_class_image;
        }

        public String getHot_class_id() {
            return hot_class_id;
        }

        public String getHot_class_name() {
            return hot_class_name;
        }

        public String getHot_class_content() {
            return hot_class_content;
        }

        public String getHot_class_image() {
            return hot_class_image;
        }
    }
}
