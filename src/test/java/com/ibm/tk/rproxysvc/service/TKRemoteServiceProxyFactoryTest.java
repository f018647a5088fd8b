/*
 * Tests proxies from the factory against the test endpoint. It checks what reaches the endpoint,
 * the null checks on getInstance's arguments, and how endpoint failures reach the caller. Each
 * test binds a fresh recording endpoint and creates the proxy, and tearDown clears the endpoint so
 * it does not outlive the test. The context supplies tenant-a and has no endpoint descriptors, yet
 * the calls are expected at the test endpoint.
 */
package com.ibm.tk.rproxysvc.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ibm.tk.rproxysvc.internal.transport.TKRemoteServiceEndpoint;
import com.ibm.tk.rproxysvc.internal.transport.TKServiceException;
import com.ibm.tk.rproxysvc.internal.transport.TKServiceNotFoundException;
import com.ibm.tk.rproxysvc.internal.transport.TKWrappedServiceException;
import com.ibm.tk.rproxysvc.internal.transport.testjse.TKRemoteServiceEndpointTestJse;
import com.ibm.tk.rproxysvc.transport.TKRemoteServiceEndpointDescriptor;

import java.io.Serializable;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The local route: proxies from the factory call the endpoint of TKRemoteServiceEndpointTestJse.
 */
public class TKRemoteServiceProxyFactoryTest {

	public interface Echo {
		String echo(String text, int times);
	}

	/**
	 * Records what reaches it, then answers or throws the failure it was given.
	 */
	static class RecordingEndpoint implements TKRemoteServiceEndpoint {
		/**
		 * Holds context, component name, service class name, method name, argument types and
		 * arguments in that order; the first test reads them by index.
		 */
		Object[] received;
		RuntimeException failure;

		@Override
		public Object invokeRemoteService(Serializable context, String componentName, String serviceClassName,
				String methodName, Class[] argTypes, Object[] args) {
			received = new Object[] { context, componentName, serviceClassName, methodName, argTypes, args };
			// The failure is thrown only after recording, so received is filled on failing calls
			// too.
			if (failure != null)
				throw failure;
			return "result";
		}
	}

	private final RecordingEndpoint endpoint = new RecordingEndpoint();
	private final TKRemoteServiceDescriptor<Echo> descriptor = new TKRemoteServiceDescriptor<Echo>(Echo.class, "echo-component");
	/**
	 * The first test expects the endpoint's context to equal "tenant-a", the supplier's value
	 * itself.
	 */
	private final TKRemoteServiceProxyContext context = TKRemoteServiceProxyFactory.newContext(() -> "tenant-a",
			Collections.<TKRemoteServiceEndpointDescriptor> emptyList());
	private Echo proxy;

	@Before
	public void setUp() {
		// The endpoint is bound before the proxy is created and before any call is made.
		TKRemoteServiceEndpointTestJse.setEndpoint(endpoint);
		proxy = TKRemoteServiceProxyFactory.getInstance(context, descriptor);
	}

	@After
	public void tearDown() {
		TKRemoteServiceEndpointTestJse.setEndpoint(null);
	}

	@Test
	public void callReachesTheLocalEndpointAndReturnsItsResult() {
		assertEquals("result", proxy.echo("hi", 2));
		assertEquals("tenant-a", endpoint.received[0]);
		assertEquals("echo-component", endpoint.received[1]);
		assertEquals(Echo.class.getName(), endpoint.received[2]);
		assertEquals("echo", endpoint.received[3]);
		// The types come from the method signature, so the second is int.class even though the
		// value 2 arrives boxed.
		assertArrayEquals(new Class<?>[] { String.class, int.class }, (Object[]) endpoint.received[4]);
		assertArrayEquals(new Object[] { "hi", 2 }, (Object[]) endpoint.received[5]);
	}

	@Test
	public void nullDescriptorOrClassLoaderIsRefused() {
		try {
			TKRemoteServiceProxyFactory.getInstance(context, null);
			fail();
		} catch (NullPointerException e) {
			assertEquals("Descriptor parameter may not be null", e.getMessage());
		}
		try {
			// The three-argument overload refuses a null class loader with its own message.
			TKRemoteServiceProxyFactory.getInstance(context, descriptor, null);
			fail();
		} catch (NullPointerException e) {
			assertEquals("Classloader parameter may not be null", e.getMessage());
		}
	}

	@Test
	public void wrappedServiceExceptionReachesTheCallerAsItsCause() {
		IllegalStateException cause = new IllegalStateException("service failed");
		// The wrapper is expected to be removed, so the caller catches the very cause instance,
		// typed as IllegalStateException.
		endpoint.failure = new TKWrappedServiceException(cause);
		try {
			proxy.echo("hi", 1);
			fail();
		} catch (IllegalStateException e) {
			assertSame(cause, e);
		}
	}

	@Test
	public void transportExceptionsAreRethrown() {
		// Both the not-found subclass and the plain service exception must reach the caller as the
		// same instance, unwrapped.
		for (TKServiceException failure : new TKServiceException[] { new TKServiceNotFoundException("no such service"),
				new TKServiceException("broken") }) {
			endpoint.failure = failure;
			try {
				proxy.echo("hi", 1);
				fail();
			} catch (TKServiceException e) {
				assertSame(failure, e);
			}
		}
	}
}
