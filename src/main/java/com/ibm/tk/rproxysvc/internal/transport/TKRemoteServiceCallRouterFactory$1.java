package com.ibm.tk.rproxysvc.internal.transport;

/**
 * Empty class with no members.
 */
class TKRemoteServiceCallRouterFactory$1 {}
