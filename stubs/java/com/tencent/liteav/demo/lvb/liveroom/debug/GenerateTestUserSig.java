// Stand-in for Tencent live room's GenerateTestUserSig (not served by any registry).
// No SDKAppID and no secret key exist here, so no signature is made: it returns "".
package com.tencent.liteav.demo.lvb.liveroom.debug;

public class GenerateTestUserSig {
    public static String genTestUserSig(String userId) {
        return "";
    }
}
