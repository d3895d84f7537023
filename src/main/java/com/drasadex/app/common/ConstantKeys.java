/*
 * Holds one string constant whose value equals its own name.
 */
package com.drasadex.app.common;

public class ConstantKeys {
    public static final String SYS_LOGIN_USER_ENTITY = "SYS_LOGIN_USER_ENTITY";
}
