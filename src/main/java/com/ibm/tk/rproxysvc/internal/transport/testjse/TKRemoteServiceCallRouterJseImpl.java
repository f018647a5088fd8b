package com.ibm.tk.rproxysvc.internal.transport.testjse;

import com.ibm.tk.rproxysvc.internal.transport.AbstractTKRemoteProxyCallRouter;
import com.ibm.tk.rproxysvc.internal.transport.TKRemoteServiceEndpoint;
import com.ibm.tk.rproxysvc.service.TKRemoteServiceDescriptor;
import com.ibm.tk.rproxysvc.service.TKRemoteServiceProxyContext;

/**
 * Special implementation of the AbstractTKRemoteProxyCallRouter for local use,
 * currently with the help of the TKRemoteServiceEndpointTestJse
 * 
 * @param <SVCCLS>
 *            The implemented service interface
 * 
 */
public class TKRemoteServiceCallRouterJseImpl<SVCCLS> extends AbstractTKRemoteProxyCallRouter<SVCCLS> {

	/**
	 * ctor
	 * 
	 * @param context
	 *            intermediate proxy context
	 * @param descriptor
	 *            implemented service descriptor
	 */
	public TKRemoteServiceCallRouterJseImpl(TKRemoteServiceProxyContext context,
			TKRemoteServiceDescriptor<SVCCLS> descriptor)
	{
		// No context cast here: the endpoint does not depend on the context or descriptor, so any
		// TKRemoteServiceProxyContext is accepted.
		super(context, descriptor);
	}

	/**
	 * Every router of this type, whatever its descriptor, gets the same endpoint from
	 * TKRemoteServiceEndpointTestJse.
	 */
	@Override
	protected final TKRemoteServiceEndpoint getEndpoint() {
		// standard Specific Jse test proxy impl relies on local endpoint
		return TKRemoteServiceEndpointTestJse.getEndpoint();
	}

}
