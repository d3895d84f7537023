/*
 * A server reply that holds a list of comments. Each comment carries a nickname, a head image URL,
 * the text and a time, all as strings that Gson fills from the JSON by field name.
 */
package com.drasadex.app.bean;

import java.util.List;

public class CommentListBean extends BaseResponse {

    private List<CommentBean> data;

    public List<CommentBean> getData() {
        return data;
    }

    /**
     * This class has getters only; its fields are set by deserialization.
     */
    public class CommentBean {

        private String nickname;
        private String headurl;
        private String content;
        private String time;

        public String getNickname() {
            return nickname;
        }

        public String getHeadurl() {
            return headurl;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
