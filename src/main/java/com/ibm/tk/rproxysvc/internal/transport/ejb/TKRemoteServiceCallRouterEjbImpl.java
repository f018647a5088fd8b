package com.ibm.tk.rproxysvc.internal.transport.ejb;

import com.ibm.tk.rproxysvc.internal.transport.AbstractTKRemoteProxyCallRouter;
import com.ibm.tk.rproxysvc.internal.transport.TKRemoteServiceEndpoint;
import com.ibm.tk.rproxysvc.internal.transport.TKRemoteServiceProxyContextImpl;
import com.ibm.tk.rproxysvc.service.TKRemoteServiceDescriptor;
import com.ibm.tk.rproxysvc.service.TKRemoteServiceProxyContext;

/**
 * EJB specific implementation of the TKRemoteServiceCallRouterEjb implementation
 * 
 * @param <SVCCLS>
 *            The implemented service interface
 * 
 */
public class TKRemoteServiceCallRouterEjbImpl<SVCCLS> extends AbstractTKRemoteProxyCallRouter<SVCCLS> {

	// the internal proxy context retrieved and cached in constructor
	private final TKRemoteServiceProxyContextImpl ejbContext;

	/**
	 * ctor
	 * 
	 * @param context
	 *            intermediate proxy context
	 * @param descriptor
	 *            implemented service descriptor
	 */
	public TKRemoteServiceCallRouterEjbImpl(TKRemoteServiceProxyContext context,
			TKRemoteServiceDescriptor<SVCCLS> descriptor)
	{
		// The cast below throws ClassCastException unless the context is a
		// TKRemoteServiceProxyContextImpl, as returned by TKRemoteServiceProxyFactory.newContext;
		// other context implementations cannot be routed over EJB.
		super(context, descriptor);
		// quick cast to internal proxy context
		this.ejbContext = (TKRemoteServiceProxyContextImpl) context;
	}

	/**
	 * Final, so subclasses cannot change the endpoint lookup; the endpoint is resolved per call
	 * from the cached context using this router's descriptor.
	 */
	@Override
	protected final TKRemoteServiceEndpoint getEndpoint() {
		// standard EJB transport impl relies on ejb endpoints
		return this.ejbContext.getEjbEndpoint(this.descriptor);
	}

}
