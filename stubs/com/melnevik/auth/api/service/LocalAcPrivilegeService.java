// 替身：远程权限服务本身，改为按授权 appCode:userId:code 判断
package com.melnevik.auth.api.service;

import com.melnevik.auth.api.in.PrivilegeInputVo;
import com.melnevik.framework.structure.wrapper.NfsqResult;

import java.util.Collection;

public class LocalAcPrivilegeService implements AcPrivilegeDubboService {

	private final Collection<String> grants;

	public LocalAcPrivilegeService(Collection<String> grants) {
		this.grants = grants;
	}

	@Override
	public NfsqResult<Boolean> isAdditionalPrivilege(PrivilegeInputVo input) {
		String grant = input.getAppCode() + ":" + input.getUserId() + ":" + input.getCode();
		return new NfsqResult<>(true, grants.contains(grant));
	}
}
