/*
 * Checks that proceed runs the interceptors in list order, each one going on by calling proceed
 * itself, and that the chain ends by invoking the method on the target.
 */
package com.ibm.tk.rproxysvc.internal.intercept;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aopalliance.intercept.MethodInterceptor;
import org.junit.Test;

public class TKMethodInvocationTest {

	@Test
	public void proceedRunsTheInterceptorsInOrderThenTheMethod() throws Throwable {
		List<String> calls = new ArrayList<String>();
		MethodInterceptor first = invocation -> calls.add("first") && (Boolean) invocation.proceed();
		MethodInterceptor second = invocation -> calls.add("second") && (Boolean) invocation.proceed();
		// The target is the calls list itself, so the closing List.add records "method" in the
		// same list. Its true result then passes back through both interceptors' && expressions to
		// the outer proceed.
		TKMethodInvocation invocation = new TKMethodInvocation(calls, List.class.getMethod("add", Object.class),
				new Object[] { "method" }, Arrays.asList(first, second));
		assertEquals(Boolean.TRUE, invocation.proceed());
		assertEquals(Arrays.asList("first", "second", "method"), calls);
	}
}
