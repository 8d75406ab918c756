package ixdevo.service.connector;

import java.net.ConnectException;

import ixdevo.service.event.CallBackListener;

/**
 * Abstract class to connect to the service on server-side.
 */
public abstract class Connector {

	/**
	 * Sets the address the connector uses. Nothing connects here; each subclass reads the value
	 * when it next talks to the server.
	 */
	public abstract void setURL(String url);
	
	/**
	 * Sends one request and returns the reply. Only ConnectException is declared, and
	 * IxdevoConnector passes only that one back to its caller.
	 */
	public abstract Object outputToServer(Object obj) throws ConnectException;

	public abstract void addCallBackListener(CallBackListener callBackListener);

	
	public abstract void destroy();
	
	
	
}
