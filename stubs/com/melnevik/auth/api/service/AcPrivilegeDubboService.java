// 替身：远程权限服务（Dubbo）的接口
package com.melnevik.auth.api.service;

import com.melnevik.auth.api.in.PrivilegeInputVo;
import com.melnevik.framework.structure.wrapper.NfsqResult;

public interface AcPrivilegeDubboService {

	NfsqResult<Boolean> isAdditionalPrivilege(PrivilegeInputVo input);
}
