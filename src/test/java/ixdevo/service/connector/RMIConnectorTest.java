/*
 * Checks RMIConnector against the ServiceStub bound in an RMI registry of its own. It expects
 * echoed answers and a call-back when the service's refresh runs. It also expects no registered
 * clients after destroy, and a working call once a bad lookup URL is replaced.
 */
package ixdevo.service.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.rmi.Naming;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import ixdevo.service.rmi.RMIInterface;
import stub.ServiceStub;

public class RMIConnectorTest {

	private ServiceStub service = new ServiceStub();

	@After
	public void stopService() throws Exception {
		service.stop();
	}

	@Test
	public void rmiConnectorGetsAnswersAndRefreshesUntilDestroyed() throws Exception {
		String url = service.startRmi("IxdevoService");
		RMIConnector connector = new RMIConnector(url);
		CountDownLatch refreshed = new CountDownLatch(1);
		connector.addCallBackListener(refreshed::countDown);

		assertEquals("getModels", connector.outputToServer("getModels"));

		((RMIInterface) Naming.lookup(url)).refresh();
		assertTrue(refreshed.await(10, TimeUnit.SECONDS));

		connector.destroy();
		// ServiceStub drops clients only in unRegisterClient, so an empty list means destroy
		// unregistered the call-back.
		assertTrue(service.getClients().isEmpty());
	}

	@Test
	public void rmiConnectorConnectsAgainAfterAFailedLookup() throws Exception {
		String url = service.startRmi("IxdevoService");
		RMIConnector connector = new RMIConnector();
		// The registry has nothing bound under that name, so the lookup fails and the call is
		// expected to give null rather than throw.
		connector.setURL(url + "Missing");
		assertEquals(null, connector.outputToServer("getModels"));

		// The same connector with the right URL must look the name up again and answer.
		connector.setURL(url);
		assertEquals("getModels", connector.outputToServer("getModels"));
	}

}
