/*
 * Response whose data is a list of banner image records. Code, msg and the status checks come from
 * BaseResponse, and each BannerBena just stores four string fields.
 */
package com.drasadex.app.bean;

import java.util.List;

public class BannerListBean extends BaseResponse {

    private List<BannerBena> data;

    public List<BannerBena> getData() {
        return data;
    }

    public void setData(List<BannerBena> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so every BannerBena is tied to an enclosing BannerListBean instance;
     * image_px is kept as a String and is not parsed here.
     */
    public class BannerBena {

        private String image;
        private String image_id;
        private String image_address;
        private String image_px;

        public void setImage(String image) {
            this.image = image;
        }

        public void setImage_id(String image_id) {
            this.image_id = image_id;
        }

        public void setImage_address(String image_address) {
            this.image_address = image_address;
        }

        public void setImage_px(String image_px) {
            this.image_px = image_px;
        }

        public String getImage() {
            return image;
        }

        public String getImage_id() {
            return image_id;
        }

        public String getImage_address() {
            return image_address;
        }

        public String getImage_px() {
            return image_px;
        }
    }
}
