/*
 * Unchecked, and not a TKServiceException subtype, so handlers for service call failures do not
 * catch it; lookupEjb in the endpoint descriptor declares it.
 */
package com.ibm.tk.rproxysvc.transport;

/**
 * Thrown when a remote service cannot be looked up.
 */
public class TKRemoteServiceUnavailableException
    extends RuntimeException {

	private static final long serialVersionUID = -297108208618083379L;

	public TKRemoteServiceUnavailableException() {
		super();
	}

	public TKRemoteServiceUnavailableException(String message) {
		super(message);
	}

	public TKRemoteServiceUnavailableException(Throwable cause) {
		super(cause);
	}

	public TKRemoteServiceUnavailableException(String message, Throwable cause) {
		super(message, cause);
	}
}
