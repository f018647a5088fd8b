package com.ibm.tk.rproxysvc.service;

import java.io.Serializable;

/**
 * Descriptor for a remote proxy service, contains both the service interface and
 * the backend component definition
 * 
 * @param <SVCCLS>
 *            specific class of the service interface
 * 
 */
public class TKRemoteServiceDescriptor<SVCCLS> implements Serializable {

	// serial version
	private static final long serialVersionUID = -2492286234538782880L;

	// service interface this descriptor represents
	private final Class<SVCCLS> serviceInterface;

	// backend implementation component description for the endpoint
	private final String component;

	/**
	 * ctor
	 * 
	 * @param serviceInterface
	 *            should never be null
	 * @param component
	 *            backend component definition this service is running in, should never be null
	 */
	public TKRemoteServiceDescriptor(final Class<SVCCLS> serviceInterface, final String component) {
		// Component is checked before the interface, so if both are null the message names the
		// component.
		if (component == null) {
			throw new NullPointerException("Component definition may not be null");
		} // end if
		if (serviceInterface == null) {
			throw new NullPointerException("Service Interface may not be null");
		} // end if

		// Both fields are final and checked non-null, so the getters never return null for a
		// constructed instance.
		this.serviceInterface = serviceInterface;
		this.component = component;
	}

	/**
	 * @return the serviceInterface
	 */
	public final Class<SVCCLS> getServiceInterface() {
		return this.serviceInterface;
	}

	/**
	 * @return the component
	 */
	public final String getComponent() {
		return this.component;
	}

}
