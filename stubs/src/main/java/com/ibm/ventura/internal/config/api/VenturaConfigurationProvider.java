/*
 * Stand-in for the platform configuration framework's service configuration, which cannot be had
 * outside the application server. It reads the classpath resource ventura-config.xml, whose
 * <serviceReference serviceName="NAME" remoteServiceJndiName="JNDI"/> elements describe the
 * installed components.
 */
package com.ibm.ventura.internal.config.api;

import com.ibm.ventura.internal.config.exception.VenturaConfigException;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.XMLConfiguration;

public final class VenturaConfigurationProvider {

  public static final String CONFIG_RESOURCE = "ventura-config.xml";

  // ========================================================================

  public static final class Factory {

    private static VenturaConfigurationProvider instance;

    private Factory() {
    }

    /**
     * @return the provider over ventura-config.xml, read on the first call
     */
    public static synchronized VenturaConfigurationProvider getInstance() {
      if (instance == null) {
        instance = new VenturaConfigurationProvider();
      }
      return instance;
    }

  }

  // ========================================================================

  private final XMLConfiguration config;

  private VenturaConfigurationProvider() {
    try {
      config = new XMLConfiguration(CONFIG_RESOURCE);
    } catch (ConfigurationException e) {
      throw new IllegalStateException("Cannot read " + CONFIG_RESOURCE, e);
    }
  }

  // ------------------------------------------------------------------------

  /**
   * @return the serviceReference element of the named service, whose attributes are read with
   *         keys such as "[@remoteServiceJndiName]"
   * @throws VenturaConfigException if no such service is configured
   */
  public HierarchicalConfiguration getServiceConfiguration(String serviceName) throws VenturaConfigException {
    for (HierarchicalConfiguration service : config.configurationsAt("serviceReference")) {
      if (serviceName.equals(service.getString("[@serviceName]"))) {
        return service;
      }
    }
    throw new VenturaConfigException("No service named '" + serviceName + "' is configured in " + CONFIG_RESOURCE);
  }

}
