/*
 * A server reply carrying one push URL inside its data object; data stays null when the JSON has
 * none.
 */
package com.drasadex.app.bean;

public class PusherUrlBean extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public class DataEntity {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
