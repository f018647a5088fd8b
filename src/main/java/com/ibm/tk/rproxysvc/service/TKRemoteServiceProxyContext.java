package com.ibm.tk.rproxysvc.service;

/**
 * General Proxy context definition as passed into the AbstractTKRemoteProxyCallRouter
 * by the {@link TKRemoteServiceProxyFactory#getInstance(TKRemoteServiceProxyContext, TKRemoteServiceDescriptor)}
 * 
 * Intermediate call context for the execution of an
 * AbstractTKRemoteProxyCallRouter within a Service call. Its actual
 * implementation depends on the transport layer implemented.
 * 
 */
public interface TKRemoteServiceProxyContext extends TKRemoteServiceCallContextProvider {

}
