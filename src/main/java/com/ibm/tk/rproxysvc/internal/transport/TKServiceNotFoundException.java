/*
 * A distinct subtype of TKServiceException that callers can catch apart from other failures, while
 * a handler for the base type still catches it.
 */
package com.ibm.tk.rproxysvc.internal.transport;

public class TKServiceNotFoundException extends TKServiceException {

	private static final long serialVersionUID = -9217960491957627099L;

	public TKServiceNotFoundException() {
		super();
	}

	public TKServiceNotFoundException(final String message) {
		super(message);
	}

	public TKServiceNotFoundException(final Throwable cause) {
		super(cause);
	}

	public TKServiceNotFoundException(final String message, final Throwable cause) {
		super(message, cause);
	}

}
