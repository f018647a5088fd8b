package com.ibm.tk.rproxysvc.internal.transport;

import java.io.Serializable;

/**
 * Shared contract of the EJB local and remote views. The context is Serializable so it can cross a
 * remote transport; args and the result must too when called remotely.
 */
public interface TKRemoteServiceEndpoint {

	/**
	 * Tunnel a remote service call over a transport such as EJB.
	 * 
	 * @param context
	 *        an opaque context object for a given tunneled remote service call, for example carrying the tenant
	 *        identifier of the caller
	 * 
	 * @param componentName
	 *        the component that implements the remote service
	 * @param serviceClassName
	 *        the name of the service class to call
	 * @param methodName
	 *        the method to call on the service
	 * @param argTypes
	 *        the parameter types that name the overloaded method to invoke
	 * @param args
	 *        the method parameters
	 * 
	 * @return the result of the remote method call
	 * @throws TKServiceException
	 *         if the remote service call fails
	 */
	Object invokeRemoteService(Serializable context, String componentName,
			String serviceClassName, String methodName, Class[] argTypes, Object[] args)
			throws TKServiceException;

}
