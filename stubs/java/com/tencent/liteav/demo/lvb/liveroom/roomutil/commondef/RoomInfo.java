// Stand-in for Tencent live room's RoomInfo (not served by any registry): plain data.
package com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef;

public class RoomInfo {
    public String roomID;
    public String roomName;
    public String roomInfo;
}
