package com.ibm.tk.rproxysvc.service;

import com.ibm.tk.rproxysvc.internal.proxy.TKRemoteServiceInvocationHandler;
import com.ibm.tk.rproxysvc.internal.transport.TKRemoteServiceProxyContextImpl;
import com.ibm.tk.rproxysvc.transport.TKRemoteServiceEndpointDescriptor;

import java.lang.reflect.Proxy;
import java.util.Collection;

/**
 * Factory Class providing the entry point to remote transportable service interfaces
 * 
 */
public class TKRemoteServiceProxyFactory {

	/**
	 * Static method to retrieve a new Service Proxy instance, connecting to a specific
	 * backend implementation using the specific EndpointDefinitions configured by the TK calling User on ProxyContext startup
	 * 
	 * @param context Object containing the configuration of the remote back end for
	 * this service call.
	 * Should never be null
	 * @param descriptor
	 *            object containing a reference to the remote endpoint and
	 *            service interface definitions
	 *            Should never be null
     * @param <SVCCLS>
	 *            The service interface this proxy instance should be an
	 *            implementation of
	 * @return an dynamic service proxy instance
	 * @throws NullPointerException if the descriptor is null
	 */
	public static <SVCCLS> SVCCLS getInstance(final TKRemoteServiceProxyContext context, final TKRemoteServiceDescriptor<SVCCLS> descriptor) {
		// use current context classloader as default
		return getInstance(context, descriptor, Thread.currentThread().getContextClassLoader());
	}

	/**
	 * Static method to retrieve a new Service Proxy instance, connecting to a specific
	 * backend implementation using the specific EndpointDefinitions configured by the TK calling User on ProxyContext startup. Enables to override the classloader
	 * of the proxy context with a specific instance
	 * 
	 * @param context Object containing the configuration of the remote back end for
	 * this service call.
	 * Should never be null
	 * @param descriptor
	 *            object containing a reference to the remote endpoint and
	 *            service interface definitions
	 *            Should never be null
	 * @param loader
	 *            dynamic proxy service classloader
	 *            Should never be null
     * @param <SVCCLS>
	 *            The service interface this proxy instance should be an
	 *            implementation of 
	 * @return an dynamic service proxy instance
	 * @throws NullPointerException if the descriptor or the loader is null
	 */
	@SuppressWarnings("unchecked")
	public static <SVCCLS> SVCCLS getInstance(final TKRemoteServiceProxyContext context, final TKRemoteServiceDescriptor<SVCCLS> descriptor,
			final ClassLoader loader)
	{
		// check for null parameter
		if (descriptor == null) {
			// The context is not checked here; a null context is passed on to the invocation
			// handler unchanged.
			throw new NullPointerException("Descriptor parameter may not be null");
		}
		// Both checks run before Proxy.newProxyInstance, so a bad argument fails with these
		// messages rather than inside the proxy machinery; the single-argument variant fails here
		// too when the thread has no context class loader.
		if (loader == null) {
			throw new NullPointerException("Classloader parameter may not be null");
		}
		// call proxy class on the domain interface
		return (SVCCLS) Proxy.newProxyInstance(
				loader, new Class<?>[] { descriptor.getServiceInterface() },
				new TKRemoteServiceInvocationHandler<SVCCLS>(context, descriptor)); // end return Proxy.newProxyInstance(...)
	}

	/**
	 * Creates an instance of the automatically instantiable call context provider
	 * implementation
	 * 
	 * @param callContextProvider
	 *            a user specified class, that provides the automatically used call
	 *            context.
	 * @param endpointDefinitions
	 *            the endpoint definitions available on this node
	 * @return an instance of an TKRemoteServiceProxyContext implementation
	 */
	public final static TKRemoteServiceProxyContext newContext(final TKRemoteServiceCallContextProvider callContextProvider,
			final Collection<? extends TKRemoteServiceEndpointDescriptor> endpointDefinitions)
	{
		// return the standard implementation of the context
		return new TKRemoteServiceProxyContextImpl(callContextProvider, endpointDefinitions);
	}
}
