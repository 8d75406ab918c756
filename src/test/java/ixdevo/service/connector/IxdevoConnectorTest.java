/*
 * Runs IxdevoConnector in servlet mode against the ServiceStub's HTTP endpoint. It expects the
 * sent object echoed back and null for a nameless function. Once nothing listens, it expects a
 * ConnectException that the connector also keeps as its generated exception.
 */
package ixdevo.service.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.net.ConnectException;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;

import ixdevo.service.helper.FunctionHelper;
import stub.ServiceStub;

public class IxdevoConnectorTest {

	private ServiceStub service = new ServiceStub();

	/**
	 * Each test starts its own HTTP server on a fresh ServiceStub, and this stops it afterwards.
	 */
	@After
	public void stopService() throws Exception {
		service.stop();
	}

	@Test
	public void servletConnectorReturnsTheServerAnswer() throws Exception {
		IxdevoConnector connector = new IxdevoConnector(
				IxdevoConnector.SERVLET_CONNECTOR, service.startHttp());
		Object answer = connector.executeFunction(new FunctionHelper("getModels"));
		// The stub deserializes the request and serializes the same object back, so the answer
		// carries the name that was sent.
		assertEquals("getModels", ((FunctionHelper) answer).getFunctionName());
	}

	@Test
	public void noFunctionNameGivesNullAndNoServerThrowsConnectException() throws Exception {
		IxdevoConnector connector = new IxdevoConnector(
				IxdevoConnector.SERVLET_CONNECTOR, service.startHttp());
		assertNull(connector.executeFunction(new FunctionHelper(null)));

		// Port 0 picks a free port, and closing the socket at once leaves no listener there, so
		// connecting is refused.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		connector.setUrl("http://localhost:" + closedPort + "/");
		connector.connect();
		try {
			connector.executeFunction(new FunctionHelper("getModels"));
			fail("no ConnectException");
		} catch (ConnectException expected) {
			// assertSame requires the very exception that was thrown, not a wrapper or copy.
			assertSame(expected, connector.getGeneratedException());
		}
	}

}
