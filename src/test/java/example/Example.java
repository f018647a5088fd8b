package example;

import com.ibm.lconn.core.tkrproxysvc.service.LCRemoteServiceCallContext;
import com.ibm.lconn.core.tkrproxysvc.service.LCRemoteServiceFactory;
import com.ibm.lconn.core.url.ThreadHttpRequest;
import com.ibm.tk.rproxysvc.internal.intercept.TKMethodInvocation;
import com.ibm.tk.rproxysvc.internal.transport.TKServiceException;
import com.ibm.tk.rproxysvc.internal.transport.TKServiceNotFoundException;
import com.ibm.tk.rproxysvc.internal.transport.TKWrappedServiceException;
import com.ibm.tk.rproxysvc.internal.transport.ejb.TKRemoteServiceEndpointEjbLocal;
import com.ibm.tk.rproxysvc.internal.transport.testjse.TKRemoteServiceEndpointTestJse;
import com.ibm.tk.rproxysvc.service.TKRemoteServiceDescriptor;
import com.ibm.ventura.internal.config.api.VenturaConfigurationProvider;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.naming.InitialContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Calls a remote service once for each command-line argument. The JNDI naming, the request bound to
 * the thread and the endpoint below stand in for the application server and the remote component.
 */
public class Example {

	/**
	 * Must equal a serviceName attribute in ventura-config.xml, or getServiceConfiguration throws
	 * VenturaConfigException and main stops.
	 */
	private static final String COMPONENT = "greeting";
	private static final String TENANT = "tenant-1";

	/**
	 * The service interface, shared by the caller and the remote component.
	 */
	public interface Greeter {
		String greet(String name);
	}

	static class GreeterImpl implements Greeter {
		@Override
		public String greet(String name) {
			// blank counts as empty: exec:java drops an empty quoted argument
			if (name.trim().isEmpty())
				throw new IllegalArgumentException("name must not be empty");
			return "Hello, " + name;
		}
	}

	/**
	 * The remote component's endpoint: finds the called method on its service and runs it.
	 */
	static class Endpoint implements TKRemoteServiceEndpointEjbLocal {
		private final Object service = new GreeterImpl();

		@Override
		public Object invokeRemoteService(Serializable context, String componentName, String serviceClassName,
				String methodName, Class[] argTypes, Object[] args) {
			System.out.println("endpoint of " + componentName + ": call from tenant "
					+ ((LCRemoteServiceCallContext) context).getTenantId());
			Method method;
			try {
				Class<?> serviceClass = Class.forName(serviceClassName, true, Example.class.getClassLoader());
				// A class the service does not implement counts as not found, so none of its
				// methods is ever invoked here.
				if (!serviceClass.isInstance(service))
					throw new ClassNotFoundException(serviceClassName);
				method = serviceClass.getMethod(methodName, argTypes);
			} catch (ClassNotFoundException | NoSuchMethodException e) {
				throw new TKServiceNotFoundException(serviceClassName + "." + methodName, e);
			}
			try {
				return new TKMethodInvocation(service, method, args, null).proceed();
			} catch (InvocationTargetException e) {
				// The cause is the service's own exception, such as greet's
				// IllegalArgumentException, passed on without the reflective wrapper.
				throw new TKWrappedServiceException(e.getCause());
			} catch (Throwable e) {
				throw new TKServiceException(e);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		// the application server: the endpoint in JNDI and as the local one, and a tenant's request
		Endpoint endpoint = new Endpoint();
		String jndiName = VenturaConfigurationProvider.Factory.getInstance().getServiceConfiguration(COMPONENT)
				.getString("[@remoteServiceJndiName]");
		// The no-argument InitialContext needs a default context factory configured, or this
		// throws NoInitialContextException.
		new InitialContext().bind(jndiName, endpoint);
		TKRemoteServiceEndpointTestJse.setEndpoint(endpoint);
		ThreadHttpRequest.set((HttpServletRequest) Proxy.newProxyInstance(Example.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class },
				(proxy, method, methodArgs) -> LCRemoteServiceCallContext.ORGANIZATION_ID_ATTRIBUTE.equals(methodArgs[0]) ? TENANT : null));

		// the caller
		LCRemoteServiceFactory.setComponentName("example");
		Greeter greeter = LCRemoteServiceFactory.getInstance(new TKRemoteServiceDescriptor<Greeter>(Greeter.class, COMPONENT));
		for (String name : args) {
			try {
				System.out.println(greeter.greet(name));
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
	}
}
