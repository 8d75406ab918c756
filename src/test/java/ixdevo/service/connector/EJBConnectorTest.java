/*
 * Checks EJBConnector against an in-VM ActiveMQ broker, with NamingContextFactory as its naming
 * factory. It expects outputToServer to return the ServiceStub's echo of the message, and a text
 * message on the connector's JMS queue to fire its call-back listeners.
 */
package ixdevo.service.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.Test;

import stub.NamingContextFactory;

public class EJBConnectorTest {

	/**
	 * broker.persistent=false keeps the in-VM broker in memory, so no message store outlives the
	 * test.
	 */
	private static final String BROKER_URL = "vm://localhost?broker.persistent=false";

	@Test
	public void ejbConnectorGetsAnswersAndRefreshesOnQueueMessages() throws Exception {
		EJBConnector connector = new EJBConnector(BROKER_URL,
				NamingContextFactory.class.getName());
		// A single count, so the first listener call releases the await further down.
		CountDownLatch refreshed = new CountDownLatch(1);
		connector.addCallBackListener(refreshed::countDown);
		connector.initiate();
		try {
			// NamingContextFactory serves a ServiceStub as the EJB home, and its processMessage
			// returns its argument, hence the same string back.
			assertEquals("getModels", connector.outputToServer("getModels"));

			// Builds a separate naming context with the same provider URL and factory, so the
			// sender gets the same broker and the queue named by EJBConnector.QUEUE.
			Hashtable<String, String> environment = new Hashtable<>();
			environment.put(Context.PROVIDER_URL, BROKER_URL);
			environment.put(Context.INITIAL_CONTEXT_FACTORY,
					NamingContextFactory.class.getName());
			Context context = new InitialContext(environment);
			QueueConnection connection = ((QueueConnectionFactory) context
					.lookup(EJBConnector.JMS_FACTORY)).createQueueConnection();
			try {
				QueueSession session = connection.createQueueSession(false,
						QueueSession.AUTO_ACKNOWLEDGE);
				session.createSender((Queue) context.lookup(EJBConnector.QUEUE))
						.send(session.createTextMessage("refresh"));
				// The ten-second bound makes a listener that never fires fail the test instead of
				// hanging it.
				assertTrue(refreshed.await(10, TimeUnit.SECONDS));
			} finally {
				connection.close();
			}
		} finally {
			// Reached even when an assertion above fails.
			connector.destroy();
		}
	}

}
