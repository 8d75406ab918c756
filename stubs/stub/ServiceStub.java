package stub;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the service's server side, which is not part of this library.
 * Over HTTP it reads the serialized object that ServletConnector posts and
 * writes back, serialized, the answer of processMessage.
 */
public class ServiceStub {

	private HttpServer httpServer;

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

	/** Answers a message with the object that it got */
	public Object processMessage(Object message) {
		return message;
	}

	/** Stops what was started */
	public void stop() {
		if (httpServer != null) {
			httpServer.stop(0);
		}
	}

}
