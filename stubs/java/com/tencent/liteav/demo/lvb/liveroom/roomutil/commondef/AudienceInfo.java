// Stand-in for Tencent live room's AudienceInfo (not served by any registry): plain data.
package com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef;

public class AudienceInfo {
    public String userID;
    public String userName;
    public String userAvatar;
}
