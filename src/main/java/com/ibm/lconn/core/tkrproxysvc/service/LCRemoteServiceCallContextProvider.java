/*
 * Supplies the per-call context for remote service proxies: one shared provider, reached through
 * getInstance, returns a new LCRemoteServiceCallContext from each getServiceCallContext call, so
 * no context object is shared between calls.
 */
package com.ibm.lconn.core.tkrproxysvc.service;

import com.ibm.tk.rproxysvc.service.TKRemoteServiceCallContextProvider;

import java.io.Serializable;

public class LCRemoteServiceCallContextProvider implements TKRemoteServiceCallContextProvider {

  // ========================================================================

  protected static volatile LCRemoteServiceCallContextProvider INSTANCE = new LCRemoteServiceCallContextProvider();

  // ========================================================================

  protected LCRemoteServiceCallContextProvider() {
    // SINGLETON
  }

  // ------------------------------------------------------------------------

  @Override
  public Serializable getServiceCallContext() {
    return new LCRemoteServiceCallContext();
  }

  // ------------------------------------------------------------------------

  public static LCRemoteServiceCallContextProvider getInstance() {
    return INSTANCE;
  }

}
