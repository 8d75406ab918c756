/*
 * Sends one object to an HTTP URL as a Java-serialized request body and reads one serialized
 * object back as the reply. Each call opens a fresh connection, so the only state kept is the URL.
 * A ConnectException is rethrown to the caller. Socket loss, missing reply classes, a
 * non-serialized reply and any other error are logged and end in a null result. destroy and
 * addCallBackListener do nothing, so no refresh callbacks arrive through this connector.
 */
package ixdevo.service.connector;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;

import log.TrinitiLogger;

import ixdevo.service.event.CallBackListener;

public class ServletConnector extends Connector {
	
	private static final TrinitiLogger LOGGER=TrinitiLogger.initializeLogger(ServletConnector.class);

	private String serverURLString;

	public ServletConnector() {
	}

	public ServletConnector(String serverURLString) {
		this.serverURLString = serverURLString;
	}

	public void setURL(String serverURLString) {
		this.serverURLString = serverURLString;
	}

	public Object outputToServer(Object object) throws ConnectException {
		LOGGER.debug("outputToServer");
		LOGGER.debug("object : "+object);
		Object returnObject = null;
		URLConnection servletConnection = null;
		ObjectOutputStream outputToServlet = null;
		OutputStream outputStream = null;
		
		ObjectInputStream outputFromServlet = null;
		InputStream inputStream = null;
		try {
			URL gpsServlet = new URL(serverURLString);
			servletConnection = gpsServlet.openConnection();
			// Input and output are both enabled so the request carries a body and the reply can be
			// read. Caching is off so that every call reaches the server.
			servletConnection.setDoInput(true);
			servletConnection.setDoOutput(true);
			servletConnection.setUseCaches(false);
			servletConnection.setDefaultUseCaches(false);
			servletConnection.setRequestProperty("Content-Type",
					"application/x-java-serialized-object");
			outputStream = servletConnection.getOutputStream();
			outputToServlet = new ObjectOutputStream(
					outputStream);
			outputToServlet.writeObject(object); 
			// Flushing before getInputStream makes sure the whole serialized object is sent before
			// the reply is requested.
			outputToServlet.flush();
			inputStream= servletConnection.getInputStream();
			// Constructing the stream reads the serialization header, so a reply that is not a
			// serialized object fails here with StreamCorruptedException.
			outputFromServlet = new ObjectInputStream(inputStream);
			returnObject = outputFromServlet.readObject();
		} catch (ConnectException netException) {
			netException.printStackTrace();
			// The exception is rethrown so that IxdevoConnector can record it and pass the connect
			// failure on.
			throw netException;
		} catch (SocketException se) {
			StringBuffer errorBuffer = new StringBuffer();
			errorBuffer
					.append("Connection between client and server is lost. \n");
			errorBuffer
					.append("Try to reconnect, if still problem persist, contact administrator.");
			LOGGER.error(errorBuffer);
			LOGGER.error("EXCEPTION : " + se.toString());
			se.printStackTrace();

			errorBuffer = null;
		} catch (ClassNotFoundException cnfe) {
			StringBuffer errorBuffer = new StringBuffer();
			errorBuffer
					.append("eDynamo data classes are not available on client side");
			errorBuffer.append("\n");
			errorBuffer.append("Include "+cnfe.getMessage()+" classes in client side classpath.");
			
			System.out.println(errorBuffer);
			errorBuffer = null;
			LOGGER.error("EXCEPTION : " + cnfe.toString());
			cnfe.printStackTrace();
		}
		catch(StreamCorruptedException streamCorruptedException){
			// The response is not a serialized object; log whatever the server sent instead
			if (servletConnection !=null && inputStream!=null){
				InputStream sInputStream=null;
				try{
					
					sInputStream=servletConnection.getInputStream();
					// The buffer is sized by available(), so only the bytes ready at this moment
					// are read from the original stream. bytesRead may be smaller than the buffer,
					// or -1 at end of stream.
					byte output[]=new byte[sInputStream.available()];
					int bytesRead=inputStream.read(output);
					String outString=new String(output);
					LOGGER.debug("bytesRead : "+bytesRead);
					LOGGER.debug(outString);
				}catch(IOException e){
					LOGGER.error("EXCEPTION : " + e.toString());					
					e.printStackTrace();
				}finally{
					if (sInputStream!=null){
						try{
							sInputStream.close();
						}catch(Exception se){
							LOGGER.error("EXCEPTION : " + se.toString());									
							se.printStackTrace();
						}
					}
				}
				
			}
		}
		catch (Exception e) {
			
			LOGGER.error("EXCEPTION : " + e.toString());
			e.printStackTrace();
		} finally {
			try {
				if (outputFromServlet != null) {
					outputFromServlet.close();
				}
				if (inputStream !=null){
					inputStream.close();
				}
				
				if (outputToServlet != null) {
					outputToServlet.close();
				}
				if (outputStream!=null){
					outputStream.close();
				}
			
			} catch (Exception e) {
				LOGGER.error("EXCEPTION : " + e.toString());
				e.printStackTrace();
			}
			object = null;
		}
		LOGGER.debug("returnObject : "+returnObject);
		return returnObject;
	}

	/**
	 * No connection is held between calls, so there is nothing to release.
	 */
	public void destroy() {

	}

	public void addCallBackListener(CallBackListener callBackListener) {

	}
}
