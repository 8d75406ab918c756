package ixdevo.service.event;

/**
 * Plain local callback: it does not extend Remote, and refreshFrames throws no RemoteException.
 */
public interface CallBackListener {

	/** protocol for an interface to get updates **/
	public abstract void refreshFrames();

}
