/*
 * Guards Spring MVC handlers by letting a request through only when its path starts with a
 * configured exempt prefix or a remote privilege service grants the current user access. preHandle
 * checks the exempt prefixes first. isAutherized then builds one privilege query from the user id
 * given by the OAuth SDK, the configured app code and the request URI trimmed at its first dot. A
 * denial, a failed call or a missing value redirects to the configured 403 page. The app code,
 * exempt prefixes, 403 path and service are set through setters before requests arrive.
 */
package com.melnevik.xs_common.interceptor;

import com.melnevik.auth.api.in.PrivilegeInputVo;
import com.melnevik.auth.api.service.AcPrivilegeDubboService;
import com.melnevik.framework.structure.wrapper.NfsqResult;
import com.melnevik.sso.sdk.exception.OAuthSdkException;
import com.melnevik.sso.sdk.oauth2.OAuthSDK;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * 验证用户访问权限的拦截器
 * 
 */
public class AuthencationInterceptor extends HandlerInterceptorAdapter {

	private static final Logger LOGGER = LoggerFactory.getLogger(AuthencationInterceptor.class);

	// 403页面的地址
	private String html403Path;

	// 免拦截的路径集合
	private String[] allowUrls;

	// 应用代码
	private String appCode;

	public AcPrivilegeDubboService acPrivilegeDubboService;

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
			throws Exception {
		String contextPath = request.getContextPath();
		// Exempt prefixes are matched against this container-resolved path, which leaves out the
		// context path, so "/login" admits both "/login" and "/login/form".
		String requestUrl = getPathWithinApplication(request);
		if (null != allowUrls && allowUrls.length >= 1) {
			// 判断是否免拦截
			for (String url : allowUrls) {
				if (requestUrl.startsWith(url)) {
					return true;
				}
			}
		}
		// 判断权限
		if (isAutherized(request, response)) {
			return true;
		} else {
			// 验证失败
			response.sendRedirect(contextPath + "/" + html403Path);
			return false;
		}
	}

	/**
	 * 获取容器解析后的应用内路径（不含路径参数，已规范化）
	 */
	private String getPathWithinApplication(HttpServletRequest request) {
		String servletPath = request.getServletPath();
		String pathInfo = request.getPathInfo();
		// Servlet path "/app" and path info "/users/1" give "/app/users/1"; a null part counts as
		// empty.
		return (servletPath != null ? servletPath : "") + (pathInfo != null ? pathInfo : "");
	}

	/**
	 * 
	 * 判断用户访问是否有权限:
	 * 
	 * @Title: isAutherized
	 * @Description 判断用户访问是否有权限
	 * @param request
	 * @param response
	 * @return boolean
	 */
	private boolean isAutherized(HttpServletRequest request, HttpServletResponse response) {
		// 取到访问的请求地址uri
		String url = request.getRequestURI();
		String usrID = getUserId(request, response);
		// 截掉后缀
		int pos = url.indexOf(".");
		if (pos >= 0) {
			url = url.substring(0, pos);
		}
		if (null == usrID || null == appCode || null == url) {
			LOGGER.error("acPrivilegeDubboService param error");
			return false;
		}
		PrivilegeInputVo privilegeInputVo = new PrivilegeInputVo();
		privilegeInputVo.setUserId(Long.valueOf(usrID));
		privilegeInputVo.setCode(url);
		privilegeInputVo.setAppCode(appCode);
		NfsqResult<Boolean> result = null;
		try {
			result = this.acPrivilegeDubboService.isAdditionalPrivilege(privilegeInputVo);
		} catch (Exception e) {
			LOGGER.error("调用远程dubbo服务失败！", e);
		}

		if (null != result && result.isSuccess()) {
			return result.getData();
		} else {
			return false;
		}
	}

	/**
	 * 
	 * 获取用户id:
	 * 
	 * @Title: getUserId
	 * @Description 获取用户id
	 * @param request
	 * @param response
	 * @return String
	 */
	private String getUserId(HttpServletRequest request, HttpServletResponse response) {
		String userID = null;
		try {
			userID = String.valueOf(OAuthSDK.instance().getUserId(request, response));
		} catch (OAuthSdkException e) {
			// An SDK failure is logged and null is returned, which isAutherized treats as a
			// denial.
			LOGGER.error("", e);
		}

		return userID;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String[] getAllowUrls() {
		return allowUrls;
	}

	public void setAllowUrls(String[] allowUrls) {
		this.allowUrls = allowUrls;
	}

	public void setAcPrivilegeDubboService(AcPrivilegeDubboService acPrivilegeDubboService) {
		this.acPrivilegeDubboService = acPrivilegeDubboService;
	}

	public AcPrivilegeDubboService getAcPrivilegeDubboService() {
		return this.acPrivilegeDubboService;
	}

	public String getHtml403Path() {
		return html403Path;
	}

	public void setHtml403Path(String html403Path) {
		this.html403Path = html403Path;
	}
}
