/*
 * Connects to a remote session bean found by JNDI and listens on a JMS queue for refresh notices.
 * The caller sets the provider URL and initial context factory through the two-argument
 * constructor or the setters, may change the factory and queue names, and must then call initiate
 * before outputToServer, because neither constructor looks anything up. Requests go to the bean's
 * processMessage, and each queue message only triggers the listener's refreshFrames. destroy
 * removes the bean and closes the JMS receiver, session and connection.
 */
package ixdevo.service.connector;

import java.io.Serializable;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import ixdevo.service.ejb.IxdevoEJBHomeInterface;
import ixdevo.service.ejb.IxdevoEJBObject;
import ixdevo.service.event.CallBackListener;

public class EJBConnector extends Connector implements Serializable,
		MessageListener {

	private static final long serialVersionUID = 1L;

	/**
	 * These are the JNDI names that the two-argument constructor copies into jmsFactoryName and
	 * queueName; the no-argument constructor leaves both null until the setters are used.
	 */
	public static final String JMS_FACTORY = "GPSEJBConnectionFactory";

	public static final String QUEUE = "GPSEJBJMSQueue";

	private IxdevoEJBHomeInterface ejbHomeInterface;

	private IxdevoEJBObject workerObject;

	private CallBackListener callBackListener;

	QueueConnectionFactory queueConnectionFactory = null;

	QueueConnection queueConnection = null;

	QueueSession queueSession = null;

	Queue queue = null;

	QueueReceiver refreshRequestReceiver = null;

	private String url;

	private String jmsFactoryName;

	private String queueName;

	private String initial;

	public EJBConnector() {
	}

	public EJBConnector(String url, String initial) {
		this.url = url;
		this.initial = initial;
		this.jmsFactoryName = JMS_FACTORY;
		this.queueName = QUEUE;
	}

	public void initiate() {
		try {
			// The naming keys are put into the JVM-wide system properties object itself, so they
			// stay set for the rest of the process, and this same object is handed to the bean
			// below.
			Properties props = System.getProperties();
			props.put("java.naming.provider.url", url);
			props.put("java.naming.factory.initial", initial);
			Context ctx = new InitialContext(props);
			java.lang.Object obj = ctx.lookup("IxdevoEJBHomeInterface");
			ejbHomeInterface = (IxdevoEJBHomeInterface) PortableRemoteObject
					.narrow(obj, IxdevoEJBHomeInterface.class);
			workerObject = ejbHomeInterface.create();
			try {
				workerObject.setProperties(props);

				queueConnectionFactory = (QueueConnectionFactory) ctx
						.lookup(jmsFactoryName);
				queueConnection = queueConnectionFactory
						.createQueueConnection();
				// The session is non-transacted and auto-acknowledged, so each message is
				// acknowledged once onMessage returns.
				queueSession = queueConnection.createQueueSession(
						false, QueueSession.AUTO_ACKNOWLEDGE);
				queue = (Queue) ctx.lookup(queueName);

				refreshRequestReceiver = queueSession.createReceiver(queue);
				refreshRequestReceiver.setMessageListener(this);
				// Delivery starts only after the listener is attached, so no message can arrive
				// before onMessage is able to handle it.
				queueConnection.start();
			} catch (Exception e) {
				// If any JMS step fails, the connection is closed but the bean is kept, so
				// outputToServer still works without refresh callbacks.
				if (queueConnection != null) {
					try {
						queueConnection.close();
					} catch (JMSException ee) {
						System.out.println("EXCEPTION " + ee.toString());
					}
				}

			}
		} catch (Exception e) {
			// A failed lookup or create leaves workerObject null; outputToServer then catches the
			// resulting exception and returns null.
			System.out.println("EXCEPTION " + e.toString());
		}

	}

	public Object outputToServer(Object object) {
		Object returnObject = null;
		try {
			returnObject = workerObject.processMessage(object);
		} catch (Exception e) {
			System.out.println("EXCEPTION " + e.toString());
		}
		return returnObject;
	}

	public Object processMessage(Object object) {
		return object;
	}

	/**
	 * The message content is ignored, and any arrival just asks the listener to refresh. Nothing
	 * happens until addCallBackListener has been called.
	 */
	public void onMessage(Message inMessage) {
		if (callBackListener != null) {
			callBackListener.refreshFrames();
		}
	}

	public void destroy() {
		if (workerObject != null) {
			try {
				workerObject.remove();
				
				refreshRequestReceiver.close();
				queueSession.close();
				queueConnection.close();
			} catch (Exception e) {
				System.out.println("EXCEPTION " + e.toString());
			}
		}
	}

	public void addCallBackListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	public String getJmsFactoryName() {
		return jmsFactoryName;
	}

	public void setJmsFactoryName(String jmsFactoryName) {
		this.jmsFactoryName = jmsFactoryName;
	}

	public String getQueueName() {
		return queueName;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}

	public String getURL() {
		return url;
	}

	public void setURL(String url) {
		this.url = url;
	}

	public String getInitial() {
		return initial;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

}
