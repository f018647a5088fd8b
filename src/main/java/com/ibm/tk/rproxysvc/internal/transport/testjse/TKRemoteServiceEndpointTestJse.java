/*
 * Holds one process-wide endpoint in a static field; getEndpoint returns null until setEndpoint
 * has been called.
 */
package com.ibm.tk.rproxysvc.internal.transport.testjse;

import com.ibm.tk.rproxysvc.internal.transport.TKRemoteServiceEndpoint;

public class TKRemoteServiceEndpointTestJse {
    
    private static TKRemoteServiceEndpoint endpoint;

    public static TKRemoteServiceEndpoint getEndpoint() {
        return endpoint;
    }

    public static void setEndpoint( TKRemoteServiceEndpoint endpoint ) {
        TKRemoteServiceEndpointTestJse.endpoint = endpoint;
    }
}
