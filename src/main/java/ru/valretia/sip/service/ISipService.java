/*
 * Declares the remote SIP operations a client invokes through a binder. SipServiceStub reads each
 * call by transaction code and invokes these methods on its subclass, so each parameter list must
 * match the order the stub reads values from the parcel. Booleans, both arguments and results,
 * cross the boundary as ints.
 */
package ru.valretia.sip.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Global interface for PjSip
 *
 */
public interface ISipService extends IInterface {
	/**
	 * Dispatched as transaction 4: destination is read first, then videoMode, and the returned int
	 * goes back unchanged.
	 */
	int makeCall(String destination, int videoMode) throws RemoteException;

	void hangupCall(int callId) throws RemoteException;

	void rejectCall(int callId) throws RemoteException;

	/**
	 * The stub reads all seven arguments back in exactly this order. The enabled flag travels
	 * as an int, so any non-zero value arrives as true.
	 */
	void registerAccount(String username, String password, String domain, int port, String authUser, String displayName, boolean enabled) throws RemoteException;

	/**
	 * Transaction 8; a true result is sent as 1 and false as 0.
	 */
	boolean sendSms(String to, String body, String conversationId, String userData) throws RemoteException;

	void setCallHold(int callId, boolean onHold) throws RemoteException;

	void addToConference(int callId) throws RemoteException;

	void setEchoCancellation(int callId) throws RemoteException;

	void removeFromConference(int callId) throws RemoteException;

	void setTunnelPort(int tunnelPort) throws RemoteException;

	void setMuted(boolean muted) throws RemoteException;

	boolean isSpeakerEnabled() throws RemoteException;

	void setBluetoothEnabled(boolean enabled) throws RemoteException;

	void setTunnelIp(String tunnelIp) throws RemoteException;

	/**
	 * Transaction 14 reads callIdFrom first, then callIdTo.
	 */
	void transferCalls(int callIdFrom, int callIdTo) throws RemoteException;

	void setSpeakerOn(boolean speakerOn) throws RemoteException;

	boolean isTunnelEnabled() throws RemoteException;

	void unregister() throws RemoteException;

	void acceptCall(int callId, boolean withVideo) throws RemoteException;

	void transferCall(int callId, String destination) throws RemoteException;

	/**
	 * Transaction 9 reads callId, digits, then duration.
	 */
	void dialDtmf(int callId, String digits, int duration) throws RemoteException;

	void setCodecPriority(String codecName, int priority) throws RemoteException;

	int getRegistrationState() throws RemoteException;

	/**
	 * Transaction 33 passes status, then statusText, and returns the int unchanged.
	 */
	int publishPresence(int status, String statusText) throws RemoteException;

	String getCallRemoteSdp(int callId) throws RemoteException;

	String getCallLocalSdp(int callId) throws RemoteException;

	int subscribePresence(String to, boolean unsubscribe) throws RemoteException;

	int sendPresenceResponse(String to, boolean accept) throws RemoteException;

	boolean isMuted() throws RemoteException;

	boolean increaseVolume() throws RemoteException;

	boolean decreaseVolume() throws RemoteException;

	boolean isNewTunnel() throws RemoteException;

	int getLocalVideoMode(int callId) throws RemoteException;

	boolean setVolume(int volume) throws RemoteException;

	int getRemoteVideoMode(int callId) throws RemoteException;
}
