/*
 * Checks the interceptor that Example builds by sending it mock GET requests under context path
 * /xs, with an optional X-User-Id header, and comparing preHandle's result joined with the
 * redirect URL. Only user 7 holds the grant for /orders, and each other case, including a service
 * that throws or reports failure, must redirect to /xs/403.html.
 */
package com.melnevik.xs_common.interceptor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melnevik.auth.api.service.AcPrivilegeDubboService;
import com.melnevik.auth.api.service.LocalAcPrivilegeService;
import com.melnevik.framework.structure.wrapper.NfsqResult;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class AuthencationInterceptorTest {

	/**
	 * User 7 passes only if the interceptor asks for code /xs/orders, because the local service
	 * matches the whole appCode:userId:code string.
	 */
	private static final AcPrivilegeDubboService GRANTS = new LocalAcPrivilegeService(List.of("xs:7:/xs/orders"));

	private static final String REFUSED = "false /xs/403.html";

	// 按示例应用的配置处理请求，返回 preHandle 的结果和重定向地址
	private String handle(AcPrivilegeDubboService service, String userId, String path) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/xs" + path);
		request.setContextPath("/xs");
		request.setServletPath(path);
		if (null != userId) {
			request.addHeader("X-User-Id", userId);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		// A missing redirect prints as null, so a request that passes reads "true null".
		return Example.interceptor(service).preHandle(request, response, null) + " " + response.getRedirectedUrl();
	}

	@Test
	void allowedPathPassesWithoutSignIn() throws Exception {
		assertEquals("true null", handle(GRANTS, null, "/403.html"));
	}

	@Test
	void grantedUserPassesWithSuffixCut() throws Exception {
		assertEquals("true null", handle(GRANTS, "7", "/orders.do"));
	}

	@Test
	void othersAreRedirectedTo403() throws Exception {
		assertEquals(REFUSED, handle(GRANTS, "8", "/orders.do"));
		assertEquals(REFUSED, handle(GRANTS, null, "/orders.do"));
		assertEquals(REFUSED, handle(GRANTS, null, "/orders/403"));
		assertEquals(REFUSED, handle(input -> {
			throw new IllegalStateException();
		}, "7", "/orders.do"));
		// Data true with success false must still be refused.
		assertEquals(REFUSED, handle(input -> new NfsqResult<>(false, true), "7", "/orders.do"));
	}
}
