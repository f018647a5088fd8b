package com.ibm.tk.rproxysvc.transport;

/**
 * Supported transport types
 */
public enum TKRemoteServiceEndpointType {
    /**
     * The only constant, so getSupportsTransports sets can hold at most EJB.
     */
    EJB
}
