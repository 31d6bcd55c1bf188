// 替身：权限服务 API 的入参
package com.melnevik.auth.api.in;

public class PrivilegeInputVo {

	private Long userId;

	private String code;

	private String appCode;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
}
