/*
 * Exposes the remote service endpoint contract as an EJB local business interface.
 */
package com.ibm.tk.rproxysvc.internal.transport.ejb;

import com.ibm.tk.rproxysvc.internal.transport.TKRemoteServiceEndpoint;

import javax.ejb.Local;

@Local
public interface TKRemoteServiceEndpointEjbLocal 
    extends TKRemoteServiceEndpoint        
{
    // all methods inherited
}
