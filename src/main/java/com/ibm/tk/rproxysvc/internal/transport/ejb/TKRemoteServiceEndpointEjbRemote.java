/*
 * Exposes the same endpoint contract as an EJB remote business interface, callable across JVMs.
 */
package com.ibm.tk.rproxysvc.internal.transport.ejb;

import com.ibm.tk.rproxysvc.internal.transport.TKRemoteServiceEndpoint;

import javax.ejb.Remote;

@Remote
public interface TKRemoteServiceEndpointEjbRemote
    extends TKRemoteServiceEndpoint
{
    // all methods inherited
}
