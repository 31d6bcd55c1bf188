// 替身：单点登录 SDK 的异常
package com.melnevik.sso.sdk.exception;

public class OAuthSdkException extends Exception {

	public OAuthSdkException(String message, Throwable cause) {
		super(message, cause);
	}
}
