package ixdevo.service.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Messages and results travel as Object, so RMI can marshal them only when they are serializable
 * or exported remote objects.
 */
public interface RMIInterface extends Remote {
	/** Method that is called to process a message */
	public Object processMessage(Object message) throws RemoteException;
	
	/** registers a client for RMI callbacks*/
	public void registerClient(Remote clientCallBack) throws RemoteException;
	
	/** unregisters a client for RMI callbacks*/
	public void unRegisterClient(Remote clientCallBack) throws RemoteException;
	
	/** notifies all clients to refresh */
	public void refresh() throws RemoteException;
}
