/*
 * Starts the ServiceStub's HTTP endpoint and sends a FunctionHelper naming getModels through a
 * servlet-mode IxdevoConnector. The stub writes back the object it got, so this prints getModels.
 */
import ixdevo.service.connector.IxdevoConnector;
import ixdevo.service.helper.FunctionHelper;
import stub.ServiceStub;

/**
 * Calls one function through IxdevoConnector on the service stand-in.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		ServiceStub service = new ServiceStub();
		String url = service.startHttp();
		try {
			IxdevoConnector connector = new IxdevoConnector(
					IxdevoConnector.SERVLET_CONNECTOR, url);
			FunctionHelper answer = (FunctionHelper) connector
					.executeFunction(new FunctionHelper("getModels"));
			System.out.println("The service answered: " + answer.getFunctionName());
		} finally {
			// Runs even if the call throws, so the HTTP server is stopped.
			service.stop();
		}
	}

}
