/*
 * Response holding a single UserInfoEntity in data, with code and msg inherited from BaseResponse.
 */
package com.drasadex.app.bean;

public class UserInfoBean extends BaseResponse{

    private UserInfoEntity data;

    public UserInfoEntity getData() {
        return data;
    }

    public void setData(UserInfoEntity data) {
        this.data = data;
    }


}
