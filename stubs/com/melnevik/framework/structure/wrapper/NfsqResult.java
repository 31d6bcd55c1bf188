// 替身：框架包里的返回结果包装类
package com.melnevik.framework.structure.wrapper;

public class NfsqResult<T> {

	private final boolean success;

	private final T data;

	public NfsqResult(boolean success, T data) {
		this.success = success;
		this.data = data;
	}

	public boolean isSuccess() {
		return success;
	}

	public T getData() {
		return data;
	}
}
