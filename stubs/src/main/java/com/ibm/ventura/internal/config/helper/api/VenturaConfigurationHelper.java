/*
 * Stand-in for the platform configuration framework's helper, which cannot be had outside the
 * application server. The installed components are the serviceName attributes of the
 * serviceReference elements in the classpath resource ventura-config.xml.
 */
package com.ibm.ventura.internal.config.helper.api;

import com.ibm.ventura.internal.config.api.VenturaConfigurationProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;

public final class VenturaConfigurationHelper {

  public static final class Factory {

    private static VenturaConfigurationHelper instance;

    private Factory() {
    }

    /**
     * @return the helper over ventura-config.xml, read on the first call
     */
    public static synchronized VenturaConfigurationHelper getInstance() {
      if (instance == null) {
        instance = new VenturaConfigurationHelper();
      }
      return instance;
    }

  }

  // ========================================================================

  private final List<String> installedComponents = new ArrayList<String>();

  private VenturaConfigurationHelper() {
    try {
      XMLConfiguration config = new XMLConfiguration(VenturaConfigurationProvider.CONFIG_RESOURCE);
      for (Object name : config.getList("serviceReference[@serviceName]")) {
        installedComponents.add(name.toString());
      }
    } catch (ConfigurationException e) {
      throw new IllegalStateException("Cannot read " + VenturaConfigurationProvider.CONFIG_RESOURCE, e);
    }
  }

  // ------------------------------------------------------------------------

  /**
   * @return the names of the installed components, in the order of the configuration
   */
  public List<String> getInstalledComponents() {
    return installedComponents;
  }

}
