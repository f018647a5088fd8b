/*
 * Another TKServiceException subtype with the same four constructors, so a cause can be carried
 * and caught separately from other service failures.
 */
package com.ibm.tk.rproxysvc.internal.transport;

public class TKWrappedServiceException extends TKServiceException {
	private static final long serialVersionUID = 2082315059591320919L;

	public TKWrappedServiceException() {
		super();
	}

	public TKWrappedServiceException(String message) {
		super(message);
	}

	public TKWrappedServiceException(Throwable cause) {
		super(cause);
	}

	public TKWrappedServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
