package stub;

import java.util.Hashtable;
import java.util.Map;

import org.apache.activemq.jndi.ActiveMQInitialContextFactory;
import org.apache.activemq.jndi.ReadOnlyContext;

import ixdevo.service.connector.EJBConnector;

/**
 * Stand-in for the application server's naming service. It serves the
 * service stand-in as the EJB home under "IxdevoEJBHomeInterface", and the
 * JMS connection factory and queue of the ActiveMQ broker that the provider
 * URL names under EJBConnector.JMS_FACTORY and EJBConnector.QUEUE.
 */
public class NamingContextFactory extends ActiveMQInitialContextFactory {

	protected ReadOnlyContext createContext(Hashtable environment,
			Map<String, Object> data) {
		data.put("IxdevoEJBHomeInterface", new ServiceStub());
		data.put(EJBConnector.JMS_FACTORY, data.get("QueueConnectionFactory"));
		data.put(EJBConnector.QUEUE, createQueue(EJBConnector.QUEUE));
		return super.createContext(environment, data);
	}

}
