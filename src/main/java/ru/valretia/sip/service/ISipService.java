package ru.valretia.sip.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Global interface for PjSip
 *
 */
public interface ISipService extends IInterface {
	/**
	 * Every method may run across processes through SipServiceProxy, hence RemoteException. Each
	 * maps to a fixed transaction code in SipServiceStub that does not follow declaration order,
	 * so registerAccount is code 1.
	 */
	int addAccount(String uri, int transport) throws RemoteException;

	void removeAccount(int id) throws RemoteException;

	void selectAccount(int id) throws RemoteException;

	/**
	 * The stub reads all seven arguments back in exactly this order. publishEnabled travels as an
	 * int, so any non-zero value arrives as true.
	 */
	void registerAccount(String sipTrunk, String domain, String authLogin, int expiration, String authPass, String message, boolean publishEnabled) throws RemoteException;

	boolean makeCall(String number, String contactHeader, String contactParams, String transportId) throws RemoteException;

	void setAccountActive(int id, boolean active) throws RemoteException;

	void holdCall(int callId) throws RemoteException;

	void resumeCall(int callId) throws RemoteException;

	void hangUp(int callId) throws RemoteException;

	void answerCall(int callId) throws RemoteException;

	void setMuted(boolean mute) throws RemoteException;

	boolean isMuted() throws RemoteException;

	void setEchoCancel(boolean enable) throws RemoteException;

	void setUserAgent(String userAgent) throws RemoteException;

	void setCodecPriority(int priority, int bitrate) throws RemoteException;

	void setSpeakerOn(boolean speakerOn) throws RemoteException;

	boolean isSpeakerOn() throws RemoteException;

	void stopAll() throws RemoteException;

	void setAccountEnabled(int id, boolean enabled) throws RemoteException;

	void setAccountName(int id, String name) throws RemoteException;

	void setAccountProperty(int id, String property, int value) throws RemoteException;

	void setServer(String serverAddress, int portNumber) throws RemoteException;

	int getAccountCount() throws RemoteException;

	int getAccountIdByName(int type, String name) throws RemoteException;

	/**
	 * A null string crosses the binder as null.
	 */
	String getAccountString(int id) throws RemoteException;

	String getCallerId(int callId) throws RemoteException;

	int addAccountEnabled(String displayName, boolean enabledOrRegOnActivation) throws RemoteException;

	int getAccountState(String instanceId, boolean awAcc) throws RemoteException;

	boolean isConnected() throws RemoteException;

	boolean isRegistered() throws RemoteException;

	boolean isInCall() throws RemoteException;

	boolean isNetworkAvailable() throws RemoteException;

	int getCallDuration(int callId) throws RemoteException;

	boolean isCallActive(int callId) throws RemoteException;

	int getCallState(int callId) throws RemoteException;
}
