/*
 * Runs a Spring Boot app under context path /xs that echoes each request URI and sends every
 * request through the interceptor, whose grants come from the program's non-option arguments. The
 * static interceptor factory holds the shared setup, so the test and the running app check
 * requests the same way.
 */
package com.melnevik.xs_common.interceptor;

import com.melnevik.auth.api.service.AcPrivilegeDubboService;
import com.melnevik.auth.api.service.LocalAcPrivilegeService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 示例应用，程序参数为授权，如 xs:7:/xs/orders
 */
@SpringBootApplication
@RestController
public class Example implements WebMvcConfigurer {

	@Autowired
	private ApplicationArguments arguments;

	public static void main(String[] args) {
		new SpringApplicationBuilder(Example.class).properties("server.servlet.context-path=/xs").run(args);
	}

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		// Spring MVC calls this after arguments is injected; with no arguments the grant list is
		// empty, so no user holds any grant.
		registry.addInterceptor(interceptor(new LocalAcPrivilegeService(arguments.getNonOptionArgs())));
	}

	static AuthencationInterceptor interceptor(AcPrivilegeDubboService service) {
		AuthencationInterceptor interceptor = new AuthencationInterceptor();
		interceptor.setAppCode("xs");
		// This path has no leading slash, yet the test expects redirects to /xs/403.html.
		interceptor.setHtml403Path("403.html");
		interceptor.setAllowUrls(new String[] { "/403" });
		interceptor.setAcPrivilegeDubboService(service);
		return interceptor;
	}

	@RequestMapping("/**")
	public String page(HttpServletRequest request) {
		return request.getRequestURI();
	}
}
