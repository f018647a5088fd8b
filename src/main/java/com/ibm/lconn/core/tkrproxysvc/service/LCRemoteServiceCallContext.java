package com.ibm.lconn.core.tkrproxysvc.service;

import com.ibm.lconn.core.url.ThreadHttpRequest;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

public class LCRemoteServiceCallContext implements Serializable {

    private static final long serialVersionUID = -6543105152837299434L;

    /**
     * The name is lowercased once, at class load. Lookups must use this constant, not the
     * mixed-case literal.
     */
    public final static String ORGANIZATION_ID_ATTRIBUTE = "ibm-saasMultiTenancyId"
            .toLowerCase();

    private final String tenantId;

    /**
     * Create a new context that propagates the given tenant ID to a remote service call. 
     * 
     * @param tenantId tenant ID to propagate
     */
    public LCRemoteServiceCallContext(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Create a new context whose tenant ID is taken from the organization ID attribute of the HTTP request bound to
     * the current thread. The tenant ID is null when no request is bound or the attribute is not set.
     */
    public LCRemoteServiceCallContext() {
        String organizationId = null;
        HttpServletRequest request = ThreadHttpRequest.get();
        if (request != null) {
            // The cast throws ClassCastException if the attribute holds something other than a
            // String. An unset attribute yields null.
            organizationId = (String) request
                    .getAttribute(ORGANIZATION_ID_ATTRIBUTE);
        }
        tenantId = organizationId;
    }

    /**
     * @return tenantId
     */
    public final String getTenantId() {
        return tenantId;
    }
}
