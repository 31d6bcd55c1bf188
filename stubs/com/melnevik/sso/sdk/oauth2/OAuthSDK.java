// 替身：单点登录 SDK 及其服务器，登录用户 id 取自请求头 X-User-Id
package com.melnevik.sso.sdk.oauth2;

import com.melnevik.sso.sdk.exception.OAuthSdkException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OAuthSDK {

	public static OAuthSDK instance() {
		return new OAuthSDK();
	}

	public long getUserId(HttpServletRequest request, HttpServletResponse response) throws OAuthSdkException {
		try {
			return Long.parseLong(request.getHeader("X-User-Id"));
		} catch (NumberFormatException e) {
			throw new OAuthSdkException("用户未登录", e);
		}
	}
}
