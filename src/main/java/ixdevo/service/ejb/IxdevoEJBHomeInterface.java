package ixdevo.service.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home Interface for Ixdevo EJBs
 */
public interface IxdevoEJBHomeInterface extends EJBHome {
	/** Creates a new IxdevoEJBObject */
	public IxdevoEJBObject create() throws RemoteException, CreateException;
}
