/*
 * Turns calls on a dynamic proxy into remote service calls. The constructor asks the router
 * factory for a router bound to the given context and service descriptor. invoke then forwards
 * every intercepted method and its arguments to that router, including equals, hashCode and
 * toString, since a dynamic proxy routes those here as well. The router is chosen once per
 * handler, so all calls through one proxy share it.
 */
package com.ibm.tk.rproxysvc.internal.proxy;

import com.ibm.tk.rproxysvc.internal.transport.TKRemoteServiceCallRouter;
import com.ibm.tk.rproxysvc.internal.transport.TKRemoteServiceCallRouterFactory;
import com.ibm.tk.rproxysvc.service.TKRemoteServiceDescriptor;
import com.ibm.tk.rproxysvc.service.TKRemoteServiceProxyContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Invocation handler to manage invocations to proxied service sub-interfaces.
 * 
 */
public final class TKRemoteServiceInvocationHandler<SVCCLS> implements InvocationHandler  {

   // ======================================================================

   private TKRemoteServiceCallRouter serviceRouter;

   // ======================================================================

   public TKRemoteServiceInvocationHandler(
            TKRemoteServiceProxyContext   context,
            TKRemoteServiceDescriptor<SVCCLS>   descriptor)
   {
      // The factory returns a new router built by whichever implementation it chose when it
      // initialized; this handler keeps that router for its lifetime.
      this.serviceRouter =
            TKRemoteServiceCallRouterFactory.instance()
            .getServiceCallRouter(context, descriptor);
   }

   // ----------------------------------------------------------------------

   /*
    * (non-Javadoc)
    * 
    * @see
    * java.lang.reflect.InvocationHandler#invoke(java.lang.Object,
    * java.lang.reflect.Method, java.lang.Object[])
    */
   @Override
   public Object invoke(Object proxy, Method method, Object[] args)
         throws Throwable
   {
      // Delegate invocations of all methods to the associated service router
      return this.serviceRouter.invokeRemoteService(method, args);
   }

}
