/*
 * Chooses a Connector implementation from an integer type and sends FunctionHelper requests
 * through it. Only SERVLET_CONNECTOR builds a connector; the RMI, EJB and unknown types print a
 * notice and leave it null. The URL reaches the connector either in the three-argument constructor
 * or later through connect(), and executeFunction records any failure for getGeneratedException.
 */
package ixdevo.service.connector;

import java.net.ConnectException;

import ixdevo.service.helper.FunctionHelper;

/**
 * Wrapper class to Connector. This class provide wrapper function that will
 * access the service on server side.
 */
public class IxdevoConnector {

	public static final int SERVLET_CONNECTOR = 1;

	public static final int RMI_CONNECTOR = 2;

	public static final int EJB_CONNECTOR = 3;

	private int connectorType;

	private String url;

	private Connector connector;

	private Exception generatedException;

	public IxdevoConnector() {
		connectorType = SERVLET_CONNECTOR;

		initiate();
	}

	public IxdevoConnector(int connectorType) {
		this.connectorType = connectorType;

		initiate();
	}

	public void initiate() {
		if (connectorType == SERVLET_CONNECTOR) {
			connector = new ServletConnector();
		} else if (connectorType == RMI_CONNECTOR) {
			System.out.println("RMIConnector is not enabled in the service.");
		} else if (connectorType == EJB_CONNECTOR) {
			System.out.println("EJBConnector is not enabled in the service.");
		} else {
			System.out
					.println("Given connector type is not available in the service.");
		}
	}

	/**
	 * this(connectorType) already stores the type and runs initiate, so the URL is passed on only
	 * if a connector was created.
	 */
	public IxdevoConnector(int connectorType, String url) {
		this(connectorType);
		this.connectorType = connectorType;
		this.url = url;
		if (connector != null) {
			connector.setURL(url);
		}
	}

	public int getConnectorType() {
		return connectorType;
	}

	/**
	 * Changing the type does not rerun initiate, so the existing connector stays in use.
	 */
	public void setConnectorType(int connectorType) {
		this.connectorType = connectorType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void connect() {
		if (connector != null) {
			connector.setURL(url);
		} else {
			System.out.println("Connector is not initialized.");
		}
	}

	/**
	 * Returns null without contacting the server when the helper or its function name is null. A
	 * ConnectException is recorded and rethrown; any other exception is recorded and null is
	 * returned.
	 */
	public Object executeFunction(FunctionHelper functionHelper) throws ConnectException {
		Object returnObject = null;
		try {
			if (functionHelper != null) {
				if (functionHelper.getFunctionName() != null) {
					returnObject = connector.outputToServer(functionHelper);
				} else {
					System.out
							.println("No function is specified to call on the service.");
				}
			}
		}catch(ConnectException connectException){
			System.out.println("EXCEPTION " + connectException.toString());
			generatedException = connectException;
			throw connectException;
		} catch (Exception exception) {
			generatedException = exception;
			System.out.println("EXCEPTION " + exception.toString());
		}
		return returnObject;
	}
	/**
	 * Holds the last recorded exception, and a later successful call does not clear it.
	 */
	public Exception getGeneratedException(){
		return generatedException;
	}

}
