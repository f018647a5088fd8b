/*
 * Builds the table of remote endpoints for the installed components once, then hands out service
 * proxies bound to it. Callers must call setComponentName first. The lazily loaded ContextHolder
 * reads that name when getInstance or getEndpointDescriptor first touches it. If the name is still
 * null, it fails with a RuntimeException, and that failed class initialization leaves the holder
 * unusable afterwards. For each component, a configured remoteServiceJndiName attribute wins;
 * otherwise comma-separated defaults from bindings.properties beside this class are used.
 * Components with neither are left out. The descriptors feed one shared proxy context, which every
 * getInstance call passes to TKRemoteServiceProxyFactory.
 */
package com.ibm.lconn.core.tkrproxysvc.service;

import com.ibm.tk.rproxysvc.service.TKRemoteServiceDescriptor;
import com.ibm.tk.rproxysvc.service.TKRemoteServiceProxyContext;
import com.ibm.tk.rproxysvc.service.TKRemoteServiceProxyFactory;
import com.ibm.tk.rproxysvc.transport.TKRemoteServiceEndpointDescriptor;
import com.ibm.ventura.internal.config.api.VenturaConfigurationProvider;
import com.ibm.ventura.internal.config.exception.VenturaConfigException;
import com.ibm.ventura.internal.config.helper.api.VenturaConfigurationHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LCRemoteServiceFactory {

  // ========================================================================

  private static final Logger LOGGER = Logger.getLogger(LCRemoteServiceFactory.class.getName());

  // ========================================================================

  protected static volatile Collection<String> EXTRA_COMPONENTS = Collections.emptyList();
  /**
   * Read only once, when ContextHolder initializes; changing it afterwards does not alter the
   * endpoints already built.
   */
  private static volatile String MY_COMPONENT_NAME = null;

  // ========================================================================

  private static final class ContextHolder {

    public static final TKRemoteServiceProxyContext CONNECTIONS_CONTEXT;
    public static final Map<String, TKRemoteServiceEndpointDescriptor> ENDPOINTS;

    static {

      // Maps a component name to a comma-separated list of default JNDI names.
      Properties p = new Properties();

      // A missing bindings resource gives a null stream and leaves the defaults empty.
      InputStream in = null;
      try {
        in = LCRemoteServiceFactory.class.getResourceAsStream("bindings.properties");
        if (in != null) {
          p.load(in);
        }
      } catch (IOException e) {
        // ok to drop on the floor, the default bindings are optional
      } finally {
        if (in != null) {
          try {
            in.close();
          } catch (IOException e) {
          }
        }
      }

      Map<String, TKRemoteServiceEndpointDescriptor> temp = new HashMap<String, TKRemoteServiceEndpointDescriptor>();
      // Copied to a local, so the null check and every descriptor use the same value.
      String myComponentName = MY_COMPONENT_NAME;
      if (myComponentName == null) {
        throw new RuntimeException("Callers to LCRemoteServiceFactory must set their own component name using the 'setComponentName()' method");
      }

      VenturaConfigurationHelper vch = VenturaConfigurationHelper.Factory.getInstance();

      // Each installed component yields at most one map entry, keyed by its name.
      for (String name : vch.getInstalledComponents()) {
        // The inner catch turns a configuration read failure into a RuntimeException that aborts
        // the whole initialization, while the outer catch only skips the component whose
        // descriptor rejected its names.
        try {
          try {
            LCRemoteServiceEndpointDescriptor descriptor;
            // A configured name replaces the defaults entirely; a null, blank or whitespace-only
            // value falls through to bindings.properties.
            String endpointName = VenturaConfigurationProvider.Factory.getInstance().getServiceConfiguration(name).getString("[@remoteServiceJndiName]");
            String[] defaults = null;
            if (endpointName != null && endpointName.trim().length() > 0) {
              if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.logp(Level.FINE, LCRemoteServiceFactory.class.getName(), "<static>", "Bound component ''{0}'' using configured name ''{1}''", new Object[]{name, endpointName});
              }
              descriptor = new LCRemoteServiceEndpointDescriptor(myComponentName, name, new String[]{endpointName});
            }
            else {
              // Example: a property value " a , b " splits into [" a ", " b "] and is trimmed to
              // [a, b].
              defaults = toArray(p.getProperty(name));
              if (defaults != null && defaults.length > 0) {
                if (LOGGER.isLoggable(Level.FINE)) {
                  LOGGER.logp(Level.FINE, LCRemoteServiceFactory.class.getName(), "<static>", "Bound component ''{0}'' using default bindings", new Object[]{name});
                }
                descriptor = new LCRemoteServiceEndpointDescriptor(myComponentName, name, defaults);
              } else {
                if (LOGGER.isLoggable(Level.FINEST)) {
                  LOGGER.logp(Level.FINEST, LCRemoteServiceFactory.class.getName(), "<static>", "The component ''{0}'' is not reachable as a remote destination.", new Object[]{name});
                }
                // A component with no configured name and no default binding gets no entry and
                // cannot be reached remotely.
                continue;
              }
            }

            temp.put(name, descriptor);
          }
          catch (VenturaConfigException ex) { throw new RuntimeException(ex); }

        }
        catch (IllegalArgumentException e) {
          // no usable JNDI names, so the component is skipped
          LOGGER.warning(e.getLocalizedMessage());
        }
      }

      // The context receives the descriptors in the map's iteration order, together with the
      // shared call-context provider.
      CONNECTIONS_CONTEXT = TKRemoteServiceProxyFactory.newContext(LCRemoteServiceCallContextProvider.getInstance(), temp.values());
      // Read-only view for getEndpointDescriptor; temp is not referenced after this point.
      ENDPOINTS = Collections.unmodifiableMap(temp);
    }

    /**
     * Returns null for a missing property, which the caller treats like an empty list.
     */
    private static String[] toArray(String s) {
      String[] a;
      if (s != null) {
        a = s.split(",");
        for (int i = 0; i < a.length; i++) {
          a[i] = a[i].trim();
        }
      } else {
        a = null;
      }
      return a;
    }

  }

  // ------------------------------------------------------------------------

  public static void setComponentName(String componentName) {
    // Must run before the first getInstance or getEndpointDescriptor call, because only that first
    // access reads the name.
    MY_COMPONENT_NAME = componentName;
  }

  // ------------------------------------------------------------------------

  public static <SVCCLS> SVCCLS getInstance(TKRemoteServiceDescriptor<SVCCLS> descriptor) {
    // The first call triggers ContextHolder initialization; every proxy then shares the same
    // context and its cached endpoints.
    return TKRemoteServiceProxyFactory.getInstance(ContextHolder.CONNECTIONS_CONTEXT, descriptor);
  }

  // ------------------------------------------------------------------------

  public static <SVCCLS> SVCCLS getInstance(TKRemoteServiceDescriptor<SVCCLS> descriptor, ClassLoader cl) {
    return TKRemoteServiceProxyFactory.getInstance(ContextHolder.CONNECTIONS_CONTEXT, descriptor, cl);
  }

  // ------------------------------------------------------------------------

  protected static TKRemoteServiceEndpointDescriptor getEndpointDescriptor(String name) {
    // Returns null for a component that was skipped or is not installed.
    return ContextHolder.ENDPOINTS.get(name);
  }

}
