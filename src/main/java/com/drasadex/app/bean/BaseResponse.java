/*
 * Common base for response objects: it carries a public int code and msg and tests code against
 * 200 or 500.
 */
package com.drasadex.app.bean;

import java.io.Serializable;

public class BaseResponse implements Serializable {

	/**
	 * http 状态
	 * */

	public static final int RESULT_CODE_OK = 200;
	public static final int RESULT_CODE_ERROR = 500;

	/**
	 * 执行结果
	 */
	public int code;
	/**
	 * 消息
	 */
	public String msg;

	/**
	 * Codes other than 200 and 500, such as 404, make both checks return false.
	 */
	public boolean isCodeOk() {
		return RESULT_CODE_OK == code;
	}

	public boolean isCodeError() {
		return RESULT_CODE_ERROR == code;
	}

}
