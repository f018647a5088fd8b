/*
 * Tests the factory's endpoint table and proxies. It checks which JNDI name each component's
 * descriptor resolves to, and that a proxy call carries the thread's tenant and the component. It
 * checks that the table still builds when bindings.properties cannot be found. It also checks how
 * a descriptor tries its JNDI names in turn. The class setup names the caller and binds three JNDI
 * names once for all tests, and the teardown clears the test endpoint and the thread's request.
 */
package com.ibm.lconn.core.tkrproxysvc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.lconn.core.url.ThreadHttpRequest;
import com.ibm.tk.rproxysvc.internal.transport.TKRemoteServiceEndpoint;
import com.ibm.tk.rproxysvc.internal.transport.testjse.TKRemoteServiceEndpointTestJse;
import com.ibm.tk.rproxysvc.service.TKRemoteServiceDescriptor;
import com.ibm.tk.rproxysvc.transport.TKRemoteServiceUnavailableException;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.concurrent.Callable;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The adapter over the test ventura-config.xml and bindings.properties, with JNDI in memory.
 */
public class LCRemoteServiceFactoryTest {

  @BeforeClass
  public static void bind() throws NamingException {
    // The name is set before any descriptor is fetched. The class loaded through a separate loader
    // in tableIsBuiltWithoutTheOptionalBindings has its own static state, so that test sets the
    // name again.
    LCRemoteServiceFactory.setComponentName("caller");
    InitialContext context = new InitialContext();
    // Binding both the configured name and its default lets the results tell which one the
    // descriptor tried first.
    context.bind("ejb/greeting", "configured");
    context.bind("ejb/greeting-default", "default");
    context.bind("ejb/beta", "beta");
  }

  @AfterClass
  public static void unbind() {
    TKRemoteServiceEndpointTestJse.setEndpoint(null);
    ThreadHttpRequest.set(null);
  }

  @Test
  public void endpointTableTakesConfiguredThenDefaultNames() {
    // Both greeting names are bound, so "configured" shows that the configured name wins over the
    // default. gamma has no entry, so the table gives null instead of throwing.
    assertEquals("configured", LCRemoteServiceFactory.getEndpointDescriptor("greeting").lookupEjb());
    assertEquals("beta", LCRemoteServiceFactory.getEndpointDescriptor("beta").lookupEjb());
    assertNull(LCRemoteServiceFactory.getEndpointDescriptor("gamma"));
  }

  @Test
  public void proxyCallCarriesTheCallersTenantAndComponent() throws Exception {
    // The endpoint joins the tenant, component, service class and method into one string, so a
    // single assert checks all four.
    TKRemoteServiceEndpoint endpoint = (context, component, service, method, types, args) ->
        ((LCRemoteServiceCallContext) context).getTenantId() + " " + component + " " + service + "." + method;
    TKRemoteServiceEndpointTestJse.setEndpoint(endpoint);
    ThreadHttpRequest.set(LCRemoteServiceCallContextProviderTest.requestOf("tenant-d"));
    Callable<?> proxy = LCRemoteServiceFactory.getInstance(new TKRemoteServiceDescriptor<Callable>(Callable.class, "greeting"));
    assertEquals("tenant-d greeting java.util.concurrent.Callable.call", proxy.call());
  }

  @Test
  public void tableIsBuiltWithoutTheOptionalBindings() throws Exception {
    // The classpath is copied into a new loader whose parent is the platform loader, so the
    // factory and its dependencies load afresh instead of reusing the class already initialised by
    // the other tests.
    String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
    URL[] urls = new URL[path.length];
    for (int i = 0; i < path.length; i++) {
      urls[i] = new File(path[i]).toURI().toURL();
    }
    ClassLoader withoutBindings = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader()) {
      @Override
      public URL getResource(String name) {
        // Hiding every resource ending in /bindings.properties makes that file look absent to the
        // fresh factory only.
        return name.endsWith("/bindings.properties") ? null : super.getResource(name);
      }
    };
    Class<?> factory = withoutBindings.loadClass(LCRemoteServiceFactory.class.getName());
    factory.getMethod("setComponentName", String.class).invoke(null, "caller");
    // A class from another loader belongs to a different runtime package, so package access fails
    // and the method is reached by reflection with setAccessible.
    Method endpoint = factory.getDeclaredMethod("getEndpointDescriptor", String.class);
    endpoint.setAccessible(true);
    // greeting still resolves from ventura-config.xml, while beta, which the table holds only
    // through the bindings, is absent.
    assertTrue(endpoint.invoke(null, "greeting") != null);
    assertNull(endpoint.invoke(null, "beta"));
  }

  @Test
  public void lookupKeepsTheFirstNameThatResolves() {
    // ejb/none is unbound, so the lookup moves on to ejb/beta and returns "beta" without reaching
    // ejb/greeting.
    assertEquals("beta", new LCRemoteServiceEndpointDescriptor("caller", "delta", "ejb/none", "ejb/beta", "ejb/greeting").lookupEjb());
  }

  @Test
  public void lookupFailsAfterTheLastName() {
    try {
      // Neither name is bound. The test expects an unavailable exception whose cause is the last
      // NamingException, not a null result.
      new LCRemoteServiceEndpointDescriptor("caller", "delta", "ejb/none", "ejb/none-either").lookupEjb();
      fail();
    } catch (TKRemoteServiceUnavailableException e) {
      assertTrue(e.getCause() instanceof NamingException);
    }
  }
}
