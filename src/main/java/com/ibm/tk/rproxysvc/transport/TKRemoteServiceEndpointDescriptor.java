/*
 * Describes a remote component: enabled flag, name, supported transports and a lookup of its EJB.
 */
package com.ibm.tk.rproxysvc.transport;

import java.util.Set;

public interface TKRemoteServiceEndpointDescriptor {

    boolean isEnabled();

    String getComponentName();

    Set<TKRemoteServiceEndpointType> getSupportsTransports();

    Object lookupEjb() throws TKRemoteServiceUnavailableException;

}
