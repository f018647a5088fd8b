package com.ibm.tk.rproxysvc.internal.transport;

import java.lang.reflect.Method;

/**
 * Remote proxy for delegating a remote service call to an endpoint.
 * 
 */
public interface TKRemoteServiceCallRouter {

	/**
	 * Invoke a remote service method
	 */
	public Object invokeRemoteService(Method method, Object[] args)
			throws Throwable;
}
