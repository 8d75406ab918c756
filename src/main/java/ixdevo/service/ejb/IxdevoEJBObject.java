package ixdevo.service.ejb;

import java.rmi.RemoteException;
import java.util.Properties;

import javax.ejb.EJBObject;

/**
 * Remote Interface for Ixdevo EJBs
 */

public interface IxdevoEJBObject extends EJBObject {
	/** 
	 * Passes a message object to the EJB for processing
	 * If this method returns a result, the result must
	 * also be returned as an Object. 
	 */
	public Object processMessage(Object message) throws RemoteException;
	/**
	 * Sets the given properties on the EJB.
	 */
	public void setProperties(Properties sysProperties) throws RemoteException;
}
