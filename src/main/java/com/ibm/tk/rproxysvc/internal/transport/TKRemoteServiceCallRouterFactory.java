/*
 * Chooses, once when the class initializes, which router implementation the whole JVM uses: the
 * test JSE router when EnvironmentType reports a test JSE environment, otherwise the EJB router.
 * instance returns that single factory. Each getServiceCallRouter call builds a new router for the
 * given context and service descriptor, so routers are not shared between proxies.
 */
package com.ibm.tk.rproxysvc.internal.transport;

import com.ibm.tk.rproxysvc.internal.transport.ejb.TKRemoteServiceCallRouterEjbImpl;
import com.ibm.tk.rproxysvc.internal.transport.testjse.TKRemoteServiceCallRouterJseImpl;
import com.ibm.tk.rproxysvc.internal.util.EnvironmentType;
import com.ibm.tk.rproxysvc.service.TKRemoteServiceDescriptor;
import com.ibm.tk.rproxysvc.service.TKRemoteServiceProxyContext;

/**
 * Factory for obtaining a remote service call router to enable delegating the
 * service call to a remote endpoint.
 * 
 */
public abstract class TKRemoteServiceCallRouterFactory {

    private static class TKRemoteServiceRouterFactoryEjbImpl extends TKRemoteServiceCallRouterFactory {
        @Override
        public <SVCCLS> TKRemoteServiceCallRouter getServiceCallRouter(TKRemoteServiceProxyContext context, TKRemoteServiceDescriptor<SVCCLS> descriptor) {
            // Builds a new EJB router on each call; the invocation handler keeps it for the
            // proxy's lifetime.
            return new TKRemoteServiceCallRouterEjbImpl<SVCCLS>(context, descriptor);
        }
    }

    private static class TKRemoteServiceRouterFactoryTestJseImpl extends TKRemoteServiceCallRouterFactory {
        @Override
        public <SVCCLS> TKRemoteServiceCallRouter getServiceCallRouter(TKRemoteServiceProxyContext context, TKRemoteServiceDescriptor<SVCCLS> descriptor) {
            // Used only when the test JSE check held at class initialization.
            return new TKRemoteServiceCallRouterJseImpl<SVCCLS>(context, descriptor);
        }
    }

    // ======================================================================

    private static final TKRemoteServiceCallRouterFactory INSTANCE;

    // ======================================================================

    static {
        // Decided in the static initializer, so the environment check runs once, and a later
        // change in the environment has no effect on the chosen factory.
        INSTANCE = (EnvironmentType.isTestJseEnv())
                ? new TKRemoteServiceRouterFactoryTestJseImpl()
                : new TKRemoteServiceRouterFactoryEjbImpl();
    }

    // ----------------------------------------------------------------------

    /**
     * @return Factory instance
     */
    public static TKRemoteServiceCallRouterFactory instance() {

        return INSTANCE;
    }

    // ----------------------------------------------------------------------

    public abstract <SVCCLS> TKRemoteServiceCallRouter getServiceCallRouter(
            TKRemoteServiceProxyContext context,
            TKRemoteServiceDescriptor<SVCCLS> descriptor);

}
