package com.drasadex.app.bean;

import java.util.List;

/**
 * Does not extend BaseResponse, so code is an int read through getCode().
 */
public class SplashImageBean {

    private String msg;
    private int code;
    private List<DataEntity> data;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public class DataEntity {

        private String image;

        public String getImage() {
            return image;
        }
    }
}
