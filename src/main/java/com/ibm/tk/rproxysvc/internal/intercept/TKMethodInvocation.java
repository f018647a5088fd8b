/*
 * Passes a method call through a list of AOP Alliance interceptors and then to the target method
 * by reflection. All proceed calls share one iterator, so each interceptor runs at most once for
 * each invocation object.
 */
package com.ibm.tk.rproxysvc.internal.intercept;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class TKMethodInvocation implements MethodInvocation {

	private final Iterator<? extends MethodInterceptor> interceptors;
	private final Object[] arguments;
	private final Object mThis;
	private final Method method;

	public TKMethodInvocation(final Object mThisObject,
			final Method methodThatIsInvoked, final Object[] arguments,
			final List<? extends MethodInterceptor> interceptorList) {
		this.mThis = mThisObject;
		this.arguments = arguments;
		this.method = methodThatIsInvoked;
		// A null list becomes an empty iterator, so proceed goes straight to the method.
		this.interceptors = interceptorList == null ? Collections.<MethodInterceptor> emptyList()
				.iterator() : interceptorList.iterator();
	}

	public Object[] getArguments() {
		return arguments;
	}

	public AccessibleObject getStaticPart() {
		return null;
	}

	public Object getThis() {
		return mThis;
	}

	/**
	 * With interceptors A and B, the first proceed enters A, A's proceed enters B, and B's proceed
	 * invokes the method.
	 */
	public Object proceed() throws Throwable {
		if (this.interceptors.hasNext())
			return this.interceptors.next().invoke(this);
		return this.method.invoke(this.mThis, this.arguments);
	}

	public Method getMethod() {
		return this.method;
	}

}
