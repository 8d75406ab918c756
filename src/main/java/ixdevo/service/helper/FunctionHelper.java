package ixdevo.service.helper;

import java.io.Serializable;

/**
 * Names the function to call on the service. It is sent to the server as a
 * serialized object.
 */
public class FunctionHelper implements Serializable {

	/**
	 * Client and server must hold the same value, or deserializing the other side's copy fails.
	 */
	private static final long serialVersionUID = 1L;

	private String functionName;

	public FunctionHelper(String functionName) {
		this.functionName = functionName;
	}

	public String getFunctionName() {
		return functionName;
	}

}
