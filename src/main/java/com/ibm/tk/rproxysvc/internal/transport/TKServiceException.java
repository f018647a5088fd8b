/*
 * Unchecked base exception for remote service call failures, so callers need not declare it, and
 * subclasses narrow which failure occurred.
 */
package com.ibm.tk.rproxysvc.internal.transport;

public class TKServiceException extends RuntimeException {
	private static final long serialVersionUID = -3740018030450238210L;

	public TKServiceException() {
		super();
	}

	public TKServiceException(final String message) {
		super(message);
	}

	public TKServiceException(final Throwable cause) {
		super(cause);
	}

	public TKServiceException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
