/*
 * Checks that the call context from the provider's singleton reads its tenant from the request
 * bound to the current thread, and reads null once none is bound. The after hook unbinds the
 * request so it cannot reach later tests run on the same thread.
 */
package com.ibm.lconn.core.tkrproxysvc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.lconn.core.url.ThreadHttpRequest;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;

import org.junit.After;
import org.junit.Test;

public class LCRemoteServiceCallContextProviderTest {

  /**
   * @return a request whose organization id attribute holds the tenant
   */
  static HttpServletRequest requestOf(String tenant) {
    // The handler answers any call whose first argument equals the organization id attribute name
    // with the tenant, and anything else with null. Only methods that take arguments, such as
    // getAttribute, can be called on it, since args[0] is read unchecked.
    return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
        new Class<?>[] { HttpServletRequest.class },
        (proxy, method, args) -> LCRemoteServiceCallContext.ORGANIZATION_ID_ATTRIBUTE.equals(args[0]) ? tenant : null);
  }

  @After
  public void unbind() {
    ThreadHttpRequest.set(null);
  }

  @Test
  public void contextCarriesTheTenantOfTheBoundRequest() {
    ThreadHttpRequest.set(requestOf("tenant-c"));
    assertEquals("tenant-c", ((LCRemoteServiceCallContext) LCRemoteServiceCallContextProvider.getInstance().getServiceCallContext()).getTenantId());
    ThreadHttpRequest.set(null);
    // A context fetched after unbinding must not keep the earlier tenant.
    assertNull(((LCRemoteServiceCallContext) LCRemoteServiceCallContextProvider.getInstance().getServiceCallContext()).getTenantId());
  }
}
