package stub;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import ixdevo.service.ejb.IxdevoEJBHomeInterface;
import ixdevo.service.ejb.IxdevoEJBObject;
import ixdevo.service.rmi.RMIInterface;

/**
 * Stand-in for the service's server side, which is not part of this library.
 * Over HTTP it reads the serialized object that ServletConnector posts and
 * writes back, serialized, the answer of processMessage. Over RMI it is the
 * RMIInterface bound in a registry of its own, and calls refresh() on each
 * client registered for call-backs. As an EJB it is both the home, served by
 * NamingContextFactory, and the worker that the home creates.
 */
public class ServiceStub implements RMIInterface, IxdevoEJBHomeInterface,
		IxdevoEJBObject {

	private HttpServer httpServer;

	private Registry registry;

	private List<Remote> clients = new CopyOnWriteArrayList<>();

	private Properties properties;

	/** Starts the HTTP endpoint on a free localhost port and returns its URL */
	public String startHttp() throws IOException {
		httpServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		httpServer.createContext("/", this::answer);
		httpServer.start();
		return "http://localhost:" + httpServer.getAddress().getPort() + "/";
	}

	private void answer(HttpExchange exchange) throws IOException {
		try (ObjectInputStream input = new ObjectInputStream(exchange.getRequestBody())) {
			Object answer = processMessage(input.readObject());
			exchange.sendResponseHeaders(200, 0);
			try (ObjectOutputStream output = new ObjectOutputStream(exchange.getResponseBody())) {
				output.writeObject(answer);
			}
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Binds this service under the given name in an RMI registry on a free
	 * localhost port and returns its URL
	 */
	public String startRmi(String name) throws IOException {
		// the stubs handed out name this machine's loopback address
		System.setProperty("java.rmi.server.hostname", "localhost");
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		registry = LocateRegistry.createRegistry(port);
		registry.rebind(name, UnicastRemoteObject.exportObject(this, 0));
		return "rmi://localhost:" + port + "/" + name;
	}

	/** Answers a message with the object that it got */
	public Object processMessage(Object message) {
		return message;
	}

	public void registerClient(Remote clientCallBack) {
		clients.add(clientCallBack);
	}

	public void unRegisterClient(Remote clientCallBack) {
		clients.remove(clientCallBack);
	}

	/** Calls refresh() on every registered client */
	public void refresh() throws RemoteException {
		for (Remote client : clients) {
			((RMIInterface) client).refresh();
		}
	}

	/** The clients registered for call-backs */
	public List<Remote> getClients() {
		return clients;
	}

	/** Creates the EJB worker: this service */
	public IxdevoEJBObject create() {
		return this;
	}

	public void setProperties(Properties sysProperties) {
		properties = sysProperties;
	}

	public void remove(Handle handle) {
	}

	public void remove(Object primaryKey) {
	}

	/**
	 * This does nothing, unlike EJB, where remove ends the bean and later calls on it fail.
	 */
	public void remove() {
	}

	public EJBMetaData getEJBMetaData() {
		return null;
	}

	public HomeHandle getHomeHandle() {
		return null;
	}

	public EJBHome getEJBHome() {
		return null;
	}

	public Object getPrimaryKey() {
		return null;
	}

	public Handle getHandle() {
		return null;
	}

	public boolean isIdentical(EJBObject ejbObject) {
		// This always gives false, even for this same object, unlike EJB, where an object is
		// identical to itself.
		return false;
	}

	/** Stops what was started */
	public void stop() throws NoSuchObjectException {
		if (httpServer != null) {
			httpServer.stop(0);
		}
		if (registry != null) {
			UnicastRemoteObject.unexportObject(this, true);
			UnicastRemoteObject.unexportObject(registry, true);
		}
	}

}
