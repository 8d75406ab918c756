/*
 * Reaches a server over RMI by looking up its interface at a URL. It then exports itself and
 * registers as a client so the server can call refresh, which forwards to the callback listener.
 * The lookup happens in the URL constructor, or lazily on the first outputToServer.
 */
package ixdevo.service.connector;

import java.io.Serializable;
import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.server.UnicastRemoteObject;

import ixdevo.service.event.CallBackListener;
import ixdevo.service.rmi.RMIInterface;

public class RMIConnector extends Connector implements RMIInterface,
		Serializable {

	private static final long serialVersionUID = 1L;

	private String serverURLString;

	private RMIInterface rmiInterface;

	private CallBackListener callBackListener;

	public RMIConnector() {
	}

	public RMIConnector(String serverURLString) throws Exception {
		this.serverURLString = serverURLString;
		try {
			connect();
		} catch (Exception e) {
			throw e;
		}
	}

	private void connect() throws Exception {
		System.out.println("<DEBUG>Server Url : " + serverURLString);
		try {
			rmiInterface = (RMIInterface) Naming.lookup(serverURLString);
			// Port 0 lets the RMI runtime pick a port. Export must come before registerClient so
			// that the server receives a callable reference.
			UnicastRemoteObject.exportObject(this, 0);
			rmiInterface.registerClient(this);
			System.err.println("Added Call Back Event");
		} catch (Exception e) {
			throw e;
		}
		System.out.println("Got RMI Interface");
	}

	/**
	 * Any failure while unregistering is swallowed so that shutdown continues.
	 */
	public void destroy() {
		if (rmiInterface != null) {
			try {
				rmiInterface.unRegisterClient(this);
			} catch (Exception e) {
			}
		}
	}

	public void addCallBackListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	public void setURL(String serverURLString) {
		this.serverURLString = serverURLString;
	}

	/**
	 * If the lazy connect or the remote call fails, the exception is printed and null is returned.
	 */
	public Object outputToServer(Object object) {
		Object returnObject = null;
		try {
			if (rmiInterface == null)
				connect();
			returnObject = rmiInterface.processMessage(object);
		} catch (Exception e) {
			System.out.println("EXCEPTION " + e.toString());
		}
		return returnObject;
	}

	public Object processMessage(Object object) {
		return object;
	}

	public void refresh() {
		System.out.println("One Model has been flushed");
		if (callBackListener != null) {
			callBackListener.refreshFrames();
		}
	}

	public void registerClient(Remote r) {
	}

	public void unRegisterClient(Remote r) {
	}

}
