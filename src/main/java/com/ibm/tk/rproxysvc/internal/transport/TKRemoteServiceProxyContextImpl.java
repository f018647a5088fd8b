/*
 * Holds the endpoint descriptors for all remote components and resolves, on demand, the EJB
 * endpoint for the component that a service belongs to. getEjbEndpoint first reads a concurrent
 * cache keyed by component name without locking. On a miss, the synchronized lookupEjbEndpoint
 * checks the cache again, finds the descriptor whose component name matches, looks up and narrows
 * its EJB, and stores the result. getServiceCallContext delegates to the call-context provider
 * given at construction. The descriptor list is copied and made unmodifiable in the constructor,
 * so later changes to the caller's collection are not seen.
 */
package com.ibm.tk.rproxysvc.internal.transport;

import com.ibm.tk.rproxysvc.internal.resources.TKRemoteProxyResources;
import com.ibm.tk.rproxysvc.service.TKRemoteServiceCallContextProvider;
import com.ibm.tk.rproxysvc.service.TKRemoteServiceDescriptor;
import com.ibm.tk.rproxysvc.service.TKRemoteServiceProxyContext;
import com.ibm.tk.rproxysvc.transport.TKRemoteServiceEndpointDescriptor;
import com.ibm.tk.rproxysvc.transport.TKRemoteServiceUnavailableException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.rmi.PortableRemoteObject;

/**
 * Context for interacting with configured endpoints used by proxied remote
 * service instances.
 * 
 */
public class TKRemoteServiceProxyContextImpl implements
        TKRemoteServiceProxyContext {

    private static final TKRemoteProxyResources messages = TKRemoteProxyResources.getResources();
    private static final String className = TKRemoteServiceProxyContextImpl.class.getName();
    /**
     * Messages passed to this logger are resource-bundle keys resolved through
     * TKRemoteProxyResources.
     */
    private final static Logger logger = Logger.getLogger(className, TKRemoteProxyResources.BUNDLE_NAME);

    // ======================================================================

    private final ConcurrentHashMap<String, TKRemoteServiceEndpoint> ejbEndpoints = new ConcurrentHashMap<String, TKRemoteServiceEndpoint>();
    /**
     * Unmodifiable copy, read without locking because it never changes after construction.
     */
    private final List<TKRemoteServiceEndpointDescriptor> endpoints;
    private final TKRemoteServiceCallContextProvider callContext;

    // ======================================================================

    /**
     * Wraps the descriptor set in an immutable collection
     * 
     * @param descriptors
     */
    public TKRemoteServiceProxyContextImpl(TKRemoteServiceCallContextProvider  callContext,
            Collection<? extends TKRemoteServiceEndpointDescriptor>  descriptors)
    {
        // Wrap the descriptor set in an unmodifiable list to preserve
        // immutability
        this.endpoints = Collections.unmodifiableList(new ArrayList<TKRemoteServiceEndpointDescriptor>(descriptors));
        this.callContext = callContext;

        if (logger.isLoggable(Level.FINER)) {
            for (TKRemoteServiceEndpointDescriptor descriptor : endpoints) {
                logger.log(Level.FINER,
                        "debug.config.init.component",
                        new Object[] { descriptor.getComponentName(), descriptor.getSupportsTransports() });
            }
        }

    }

    // ----------------------------------------------------------------------

    public TKRemoteServiceEndpoint getEjbEndpoint(
            TKRemoteServiceDescriptor<?> descriptor)
            throws TKRemoteServiceUnavailableException
    {
        // Fast path: once an endpoint is cached for the component, calls never take the lock.
        TKRemoteServiceEndpoint ejbEndpoint =
                ejbEndpoints.get(descriptor.getComponent());

        if (ejbEndpoint == null) {
            ejbEndpoint = lookupEjbEndpoint(descriptor);
        }

        return ejbEndpoint;
    }

    // ----------------------------------------------------------------------

    // ======================================================================
    // Utility methods
    // ======================================================================

    private synchronized TKRemoteServiceEndpoint lookupEjbEndpoint(
            TKRemoteServiceDescriptor<?> descriptor)
            throws TKRemoteServiceUnavailableException
    {
        boolean loggable = logger.isLoggable(Level.FINER);

        final String name = descriptor.getComponent();

        // Rechecked under the lock, so two threads that missed together perform only one lookup.
        TKRemoteServiceEndpoint ejbEndpoint =
                ejbEndpoints.get(descriptor.getComponent());

        if (ejbEndpoint == null) {

            if (loggable) {
                logger.log(Level.FINER, "debug.config.init.ejb.endpoint", name);
            }

            // If missing, look up the EJB through the descriptor of the
            // matching component
            for (TKRemoteServiceEndpointDescriptor endpoint : endpoints) {
                // Every descriptor with a matching name is processed; if several match, the last
                // one's endpoint is cached and returned.
                if (endpoint.getComponentName().equals(name)) {
                    // May throw TKRemoteServiceUnavailableException, which propagates with nothing
                    // cached, so the next call tries the lookup again.
                    Object o = endpoint.lookupEjb();
                    // A null lookup result is reported as a NullPointerException whose message
                    // carries the component name.
                    if (o == null) {

                        throw new NullPointerException(messages.getString("error.config.null.endpoint", new Object[] { name }));
                    }
                    try {
                        // narrow casts the looked-up object, which may be a remote stub, to the
                        // endpoint interface; any failure becomes
                        // TKRemoteServiceUnavailableException.
                        ejbEndpoint = (TKRemoteServiceEndpoint) PortableRemoteObject.narrow(o, TKRemoteServiceEndpoint.class);
                    } catch (Exception e) {
                        throw new TKRemoteServiceUnavailableException(
                                messages.getString("error.lookup,ejb", new Object[]{name}),
                                e);
                    }

                    ejbEndpoints.put(name, ejbEndpoint);
                }
            }

            if (loggable) {
                logger.log(Level.FINER,
                        "debug.config.registered.ejb.endpoint", name);
            }
        }

        // Stays null when no descriptor matches the component; getEjbEndpoint then returns null,
        // and nothing is cached.
        return ejbEndpoint;
    }

	@Override
	public Serializable getServiceCallContext() {
		// The router calls this on each remote invocation, so the provider decides whether each
		// call gets a new context.
		return callContext.getServiceCallContext();
	}

}
