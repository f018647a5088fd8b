/*
 * Base class for routers that send one proxied method call to a remote endpoint and turn the
 * outcome into what the proxy's caller sees. Subclasses supply only getEndpoint.
 * invokeRemoteService packs the call context, component, service interface name, method name,
 * parameter types and arguments into a single endpoint call. Wrapped service exceptions are
 * unwrapped before rethrowing, while not-found and other service exceptions are logged as severe
 * and rethrown unchanged.
 */
package com.ibm.tk.rproxysvc.internal.transport;

import com.ibm.tk.rproxysvc.service.TKRemoteServiceDescriptor;
import com.ibm.tk.rproxysvc.service.TKRemoteServiceProxyContext;

import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractTKRemoteProxyCallRouter<SVCCLS> implements
		TKRemoteServiceCallRouter {

	private static final String CLASSNAME = AbstractTKRemoteProxyCallRouter.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASSNAME);

	// ======================================================================

	protected final TKRemoteServiceProxyContext context;
	protected final TKRemoteServiceDescriptor<SVCCLS> descriptor;

	// ======================================================================

	protected AbstractTKRemoteProxyCallRouter(
			TKRemoteServiceProxyContext context,
			TKRemoteServiceDescriptor<SVCCLS> descriptor)
	{
		this.context = context;
		this.descriptor = descriptor;
	}

	// ----------------------------------------------------------------------

	public Object invokeRemoteService(Method method, Object[] args)
			throws Throwable
	{
		if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.entering(CLASSNAME, "invokeRemoteService", new Object[] { method, args });
		}
		// getEndpoint is called on every invocation, so any caching of the endpoint is up to the
		// subclass.
		try {
			// The component and the service interface name tell the far side which service to
			// call; parameter types are sent so it can resolve overloaded methods.
			Object result = getEndpoint().invokeRemoteService(
					context.getServiceCallContext(),
					descriptor.getComponent(),
					descriptor.getServiceInterface().getName(),
					method.getName(),
					method.getParameterTypes(),
					args);
			if (LOGGER.isLoggable(Level.FINER)) {
				LOGGER.exiting(CLASSNAME, "invokeRemoteService", result);
			}
			return result;
		} catch (TKWrappedServiceException e) {
			// The wrapper's cause is what reaches the caller, so catch blocks around the proxy see
			// that type rather than TKWrappedServiceException.
			Throwable cause = e.getCause();
			if (LOGGER.isLoggable(Level.FINER)) {
				LOGGER.throwing(CLASSNAME, "invokeRemoteService", cause);
			}
			throw cause;
		} catch (TKServiceNotFoundException e) {
			// Logged at SEVERE whatever the FINER tracing level, then rethrown as is.
			LOGGER.log(Level.SEVERE, "CLIENT: Service not found exception: "  + e.getMessage(), e);
			if (LOGGER.isLoggable(Level.FINER)) {
				LOGGER.throwing(CLASSNAME, "invokeRemoteService", e);
			}
			throw e;
		}
		catch (TKServiceException e) {
			// Covers the remaining service exceptions the same way: logged at SEVERE, then
			// rethrown unchanged.
			LOGGER.log(Level.SEVERE, "CLIENT: Unexpected service invocation exception: " + e.getMessage(), e);
			if (LOGGER.isLoggable(Level.FINER)) {
				LOGGER.throwing(CLASSNAME, "invokeRemoteService", e);
			}
			throw e;
		}
	}

	// ----------------------------------------------------------------------

	protected abstract TKRemoteServiceEndpoint getEndpoint();

}
