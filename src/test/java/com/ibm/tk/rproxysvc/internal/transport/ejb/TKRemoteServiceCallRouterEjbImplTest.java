/*
 * Tests the EJB router built from a context that holds a single descriptor for echo-component. The
 * endpoint is looked up once across several calls. A null or non-endpoint lookup result fails with
 * the messages shown. The descriptor counts its lookups and returns whatever ejb holds.
 */
package com.ibm.tk.rproxysvc.internal.transport.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tk.rproxysvc.service.TKRemoteServiceDescriptor;
import com.ibm.tk.rproxysvc.service.TKRemoteServiceProxyFactory;
import com.ibm.tk.rproxysvc.service.TKRemoteServiceProxyFactoryTest.Echo;
import com.ibm.tk.rproxysvc.transport.TKRemoteServiceEndpointDescriptor;
import com.ibm.tk.rproxysvc.transport.TKRemoteServiceEndpointType;
import com.ibm.tk.rproxysvc.transport.TKRemoteServiceUnavailableException;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import org.junit.Test;

/**
 * The EJB route: the endpoint comes from the descriptor of the service's component.
 */
public class TKRemoteServiceCallRouterEjbImplTest {

	/**
	 * Counts its lookups and gives the object it was given.
	 */
	static class CountingDescriptor implements TKRemoteServiceEndpointDescriptor {
		/**
		 * Stays null until a test sets it, so the first call in lookupGivingNullOrNoEndpointFails
		 * sees a null lookup.
		 */
		Object ejb;
		int lookups;

		@Override
		public boolean isEnabled() {
			return true;
		}

		@Override
		public String getComponentName() {
			return "echo-component";
		}

		@Override
		public Set<TKRemoteServiceEndpointType> getSupportsTransports() {
			return EnumSet.of(TKRemoteServiceEndpointType.EJB);
		}

		@Override
		public Object lookupEjb() {
			lookups++;
			return ejb;
		}
	}

	/**
	 * JUnit builds a new instance for each test, so every test starts with zero lookups and a null
	 * ejb.
	 */
	private final CountingDescriptor endpoint = new CountingDescriptor();
	private final TKRemoteServiceCallRouterEjbImpl<Echo> router = new TKRemoteServiceCallRouterEjbImpl<Echo>(
			TKRemoteServiceProxyFactory.newContext(() -> "tenant-b", Collections.singletonList(endpoint)),
			new TKRemoteServiceDescriptor<Echo>(Echo.class, "echo-component"));
	private final Method echo;

	public TKRemoteServiceCallRouterEjbImplTest() throws NoSuchMethodException {
		// Done in the constructor because getMethod throws a checked exception that a field
		// initialiser cannot declare.
		echo = Echo.class.getMethod("echo", String.class, int.class);
	}

	@Test
	public void endpointIsLookedUpOnceForSeveralCalls() throws Throwable {
		// The context is joined in through string concatenation, and the expected "tenant-b" shows
		// that it prints as the supplier's tenant.
		endpoint.ejb = (TKRemoteServiceEndpointEjbLocal) (context, component, service, method, types, args) -> context
				+ " " + component + " " + method + " " + args[0];
		assertEquals("tenant-b echo-component echo a", router.invokeRemoteService(echo, new Object[] { "a", 1 }));
		assertEquals("tenant-b echo-component echo b", router.invokeRemoteService(echo, new Object[] { "b", 1 }));
		// Two calls, one lookup: the endpoint found by the first call is reused by the second.
		assertEquals(1, endpoint.lookups);
	}

	@Test
	public void lookupGivingNullOrNoEndpointFails() throws Throwable {
		try {
			router.invokeRemoteService(echo, new Object[] { "a", 1 });
			fail();
		} catch (NullPointerException e) {
			assertEquals("The lookup of the EJB endpoint of component echo-component returned null", e.getMessage());
		}
		// The second call gets this new object, so the earlier null result was not kept; a
		// non-endpoint object fails with an unavailable exception instead.
		endpoint.ejb = "no endpoint";
		try {
			router.invokeRemoteService(echo, new Object[] { "a", 1 });
			fail();
		} catch (TKRemoteServiceUnavailableException e) {
			assertEquals("The object found for component echo-component is not a remote service endpoint", e.getMessage());
		}
	}
}
