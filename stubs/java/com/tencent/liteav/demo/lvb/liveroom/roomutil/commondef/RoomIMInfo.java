// Stand-in for Tencent live room's RoomIMInfo (not served by any registry): one chat message.
package com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef;

public class RoomIMInfo {
    public String roomID;
    public String userID;
    public String userName;
    public String userAvatar;
    public String message;
    public long time;

    public RoomIMInfo(String roomID, String userID, String userName, String userAvatar,
                      String message, long time) {
        this.roomID = roomID;
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.message = message;
        this.time = time;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserID() {
        return userID;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
