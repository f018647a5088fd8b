/*
 * Describes one remote component reachable over EJB. It holds the component's candidate JNDI
 * names, and lookupEjb tries them in order through JNDIHelper, caching the first object found. The
 * factory builds one descriptor per reachable component. The proxy context later matches a service
 * to it by getComponentName and calls lookupEjb to get the remote object. The cached ejb field is
 * the only mutable state, and it is read and written under the instance lock.
 */
package com.ibm.lconn.core.tkrproxysvc.service;

import com.ibm.lconn.jndi.JNDIHelper;
import com.ibm.tk.rproxysvc.transport.TKRemoteServiceEndpointDescriptor;
import com.ibm.tk.rproxysvc.transport.TKRemoteServiceEndpointType;
import com.ibm.tk.rproxysvc.transport.TKRemoteServiceUnavailableException;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

class LCRemoteServiceEndpointDescriptor implements TKRemoteServiceEndpointDescriptor {

  private static final Logger LOGGER = Logger.getLogger(LCRemoteServiceEndpointDescriptor.class.getName());

  // ------------------------------------------------------------------------

  private final static Set<TKRemoteServiceEndpointType> TRANSPORTS = Collections.unmodifiableSet(EnumSet.of(TKRemoteServiceEndpointType.EJB));

  // ------------------------------------------------------------------------

  private final String myComponentName;
  private final String componentName;
  private final List<String> jndiNames;
  /**
   * Cached result of the first successful lookup; null until then, and guarded by this object's
   * monitor in lookupEjb.
   */
  private Object ejb;
  /**
   * Set to true in the constructor, so the names check and list creation below run for every
   * instance.
   */
  private final boolean enabled;

  // ========================================================================

  LCRemoteServiceEndpointDescriptor(String myComponentName, String componentName, String...names) {
    this.myComponentName = myComponentName;
    this.componentName = componentName;
    // TODO: move this logic directly into Ventura Config Framework.
    this.enabled = true;
    if (this.enabled) {
      // A null or empty names array is rejected with IllegalArgumentException; the factory catches
      // that and skips the component with a warning.
      if (names == null || names.length == 0) {
        throw new IllegalArgumentException(
                "No JNDI names are provided for component '" + componentName + "'");
      }
    }
    // Arrays.asList wraps the caller's array as a fixed-size list, and lookupEjb tries the names
    // in this order.
    this.jndiNames = this.enabled ? Arrays.asList(names) : Collections.<String>emptyList();
  }

  // ========================================================================
  // Implementation of TKRemoteServiceEndpointDescriptor
  // ========================================================================

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  // ------------------------------------------------------------------------

  @Override
  public String getComponentName() {
    return componentName;
  }

  // ------------------------------------------------------------------------

  @Override
  public Set<TKRemoteServiceEndpointType> getSupportsTransports() {
    return TRANSPORTS;
  }

  // ------------------------------------------------------------------------

  @Override
  public Object lookupEjb() throws TKRemoteServiceUnavailableException {
    // Locking the whole method means concurrent first callers perform a single lookup, and later
    // callers get the cached object.
    synchronized(this) {
      if (ejb != null) {
        return ejb;
      }
      // Holds the latest failure, so the thrown exception reports the last name tried.
      NamingException ex = null;
      for (String name : jndiNames) {
        try {
          if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.logp(Level.FINER, LCRemoteServiceEndpointDescriptor.class.getName(), "lookupEjb", "Attempt remote lookup on {0}", new Object[]{name});
          }
          // Example: with names [a, b], a NamingException for a moves on to b; success on b caches
          // and returns that object, and a later call skips the loop entirely.
          ejb = JNDIHelper.lookup(myComponentName, componentName, name);
          return ejb;
        }
        catch (NamingException e) {
          ex = e;
          // remember the failure and try the next name
        }
      }
      // if we didn't return, nothing matched, so throw the last exception
      throw new TKRemoteServiceUnavailableException(ex);
    }
  }

}
