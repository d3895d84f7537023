/*
 * Holds a paged response: data is one DataEntity with pageNum, nowPage and a list of ListEntity
 * video records. The classes nest three deep as non-static inner classes, so a ListEntity needs a
 * DataEntity, which in turn needs a VLogBean. It keeps its own msg and int code rather than
 * extending BaseResponse, so callers compare code directly.
 */
package com.drasadex.app.bean;

import java.util.List;

public class VLogBean {

    private String msg;
    private int code;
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

    public class DataEntity {

        /**
         * pageNum is an int while nowPage is a String, so any comparison between them needs
         * Integer.parseInt on nowPage first; for example "2" parses to 2 before it is checked
         * against pageNum.
         */
        private int pageNum;
        private String nowPage;
        /**
         * Null until setList runs; getList returns the same list object.
         */
        private List<ListEntity> list;

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setNowPage(String nowPage) {
            this.nowPage = nowPage;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public String getNowPage() {
            return nowPage;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Can be created only through a DataEntity instance, for example bean.getData().new
         * ListEntity() from outside, because it is an inner class of an inner class.
         */
        public class ListEntity {

            private String videourl;
            private String video_id;
            private String videoimage;
            /**
             * index is a String, not an int, so ordering by it as text would put "10" before "2".
             */
            private String index;
            /**
             * imagewitdh and imagehigh are Strings, so sizes must be parsed.
             * Integer.parseInt("720") gives 720, while null throws NumberFormatException.
             */
            private String imagewitdh;
            private String imagehigh;
            private String like_num;
            private String like_id;
            private String video_content;
            private String video_title;
            /**
             * comment_num is an int but like_num is a String, so the two need different handling;
             * comment_num defaults to 0.
             */
            private int comment_num;
            /**
             * A boolean named isLike whose accessors are isLike() and setLike(boolean), so
             * JavaBeans-style tools see the property as like; it defaults to false.
             */
            private boolean isLike;

            public int getComment_num() {
                return comment_num;
            }

            public void setComment_num(int comment_num) {
                this.comment_num = comment_num;
            }

            public boolean isLike() {
                return isLike;
            }

            public void setLike(boolean like) {
                isLike = like;
            }

            public void setVideo_content(String video_content) {
                this.video_content = video_content;
            }

            public void setLike_num(String like_num) {
                this.like_num = like_num;
            }

            public void setLike_id(String like_id) {
                this.like_id = like_id;
            }

            public void setVideo_title(String video_title) {
                this.video_title = video_title;
            }

            public void setVideourl(String videourl) {
                this.videourl = videourl;
            }

            public void setImagewitdh(String imagewitdh) {
                this.imagewitdh = imagewitdh;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public void setVideoimage(String videoimage) {
                this.videoimage = videoimage;
            }

            public void setImagehigh(String imagehigh) {
                this.imagehigh = imagehigh;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getVideo_content() {
                return video_content;
            }

            public String getLike_num() {
                return like_num;
            }

            public String getLike_id() {
                return like_id;
            }

            public String getVideo_title() {
                return video_title;
            }

            public String getVideourl() {
                return videourl;
            }

            public String getImagewitdh() {
                return imagewitdh;
            }

            public String getIndex() {
                return index;
            }

            public String getVideoimage() {
                return videoimage;
            }

            public String getImagehigh() {
                return imagehigh;
            }

            public String getVideo_id() {
                return video_id;
            }
        }
    }
}
