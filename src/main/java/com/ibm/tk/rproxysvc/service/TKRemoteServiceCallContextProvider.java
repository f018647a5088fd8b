package com.ibm.tk.rproxysvc.service;

import java.io.Serializable;

/**
 * Provides the Service Call Context requested by proxy service instances
 * 
 */
public interface TKRemoteServiceCallContextProvider {

	/**
	 * Proxy service instance requests the Service Call Context from the Proxy
	 * user by calling this method
	 * 
	 * @return the Service Call Execution Context
	 */
	Serializable getServiceCallContext();
}
