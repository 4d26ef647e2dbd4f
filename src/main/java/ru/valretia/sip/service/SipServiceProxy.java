/*
 * Turns each ISipService call into one blocking Binder transaction: interface token, then the
 * arguments, then a fixed code from 1 to 35. The reply is checked for an exception the service
 * wrote before any result is read from it. Booleans travel as int 1 or 0, and strings and ints go
 * in declaration order, because a Parcel carries no field names. Both Parcels come from the pool
 * and go back to it in finally on every path, so a throw from transact or readException leaks
 * neither. asBinder hands back the same IBinder the proxy wraps.
 */
package ru.valretia.sip.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote side of ISipService: each call is parceled to the binder under the code that
 * SipServiceStub.onTransact reads, with the arguments in the order it reads them.
 *
 */
final class SipServiceProxy implements ISipService {
	/**
	 * The binder passed in at construction, not checked for null here; every transaction goes to
	 * it.
	 */
	private final IBinder mRemote;

	/**
	 * Package-private, so proxies are built only from within ru.valretia.sip.service.
	 */
	SipServiceProxy(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	/**
	 * Code 1, with seven values in this order: username, password, domain, port as int, authUser,
	 * displayName, and enabled as 1 or 0. Reading them in any other order on the far side would
	 * put values into the wrong parameters.
	 */
	@Override
	public void registerAccount(String username, String password, String domain, int port, String authUser, String displayName, boolean enabled) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			// Written first so the receiving side can check that the caller targets this interface
			// before it reads any argument.
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeString(username);
			_data.writeString(password);
			_data.writeString(domain);
			_data.writeInt(port);
			_data.writeString(authUser);
			_data.writeString(displayName);
			_data.writeInt(enabled ? 1 : 0);
			// Flags 0 makes this a two-way call, so the calling thread waits until the service has
			// written the reply.
			mRemote.transact(1, _data, _reply, 0);
			// Rethrows an exception the service recorded in the reply, so a failure inside the
			// service surfaces to the caller instead of looking like success.
			_reply.readException();
		} finally {
			// Runs on every path, and recycling hands both parcels back to the pool, so neither
			// may be used after this block.
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 2; only the token is sent, and nothing but the exception status is read back.
	 */
	@Override
	public void unregister() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			mRemote.transact(2, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 3; the int is read only after readException, because the exception header comes first
	 * in the reply.
	 */
	@Override
	public int getRegistrationState() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			mRemote.transact(3, _data, _reply, 0);
			_reply.readException();
			// Assigned inside try and returned after finally, so the parcels are already recycled
			// when the value leaves.
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Code 4, with destination then videoMode; the service's int comes back unchanged, whatever
	 * value it chose.
	 */
	@Override
	public int makeCall(String destination, int videoMode) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeString(destination);
			_data.writeInt(videoMode);
			mRemote.transact(4, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Code 5; only the call id is sent.
	 */
	@Override
	public void hangupCall(int callId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(callId);
			mRemote.transact(5, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 6, with callId then withVideo, where true is sent as 1 and false as 0.
	 */
	@Override
	public void acceptCall(int callId, boolean withVideo) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(callId);
			_data.writeInt(withVideo ? 1 : 0);
			mRemote.transact(6, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 7; only the call id is sent.
	 */
	@Override
	public void rejectCall(int callId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(callId);
			mRemote.transact(7, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 8, with four strings in the order to, body, conversationId, userData; the int reply
	 * becomes a boolean.
	 */
	@Override
	public boolean sendSms(String to, String body, String conversationId, String userData) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeString(to);
			_data.writeString(body);
			_data.writeString(conversationId);
			_data.writeString(userData);
			mRemote.transact(8, _data, _reply, 0);
			_reply.readException();
			// Any nonzero int counts as true, so 1 and -1 both give true and only 0 gives false.
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Code 9, with mixed types in the order int callId, string digits, int duration; the far side
	 * must read them with the same types in the same order.
	 */
	@Override
	public void dialDtmf(int callId, String digits, int duration) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(callId);
			_data.writeString(digits);
			_data.writeInt(duration);
			mRemote.transact(9, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 10, with callId then onHold as 1 or 0.
	 */
	@Override
	public void setCallHold(int callId, boolean onHold) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(callId);
			_data.writeInt(onHold ? 1 : 0);
			mRemote.transact(10, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 11; only the call id is sent.
	 */
	@Override
	public void removeFromConference(int callId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(callId);
			mRemote.transact(11, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 12, with one int; the tunnel IP goes separately under code 31.
	 */
	@Override
	public void setTunnelPort(int tunnelPort) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(tunnelPort);
			mRemote.transact(12, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 13, with callId then the destination string.
	 */
	@Override
	public void transferCall(int callId, String destination) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(callId);
			_data.writeString(destination);
			mRemote.transact(13, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 14, with callIdFrom before callIdTo; swapping the arguments swaps their roles on the
	 * far side.
	 */
	@Override
	public void transferCalls(int callIdFrom, int callIdTo) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(callIdFrom);
			_data.writeInt(callIdTo);
			mRemote.transact(14, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 15; the volume goes as an int, and the reply int is read as a boolean.
	 */
	@Override
	public boolean setVolume(int volume) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(volume);
			mRemote.transact(15, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Code 16, with no arguments; the reply is read as a boolean.
	 */
	@Override
	public boolean increaseVolume() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			mRemote.transact(16, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Code 17, with no arguments; the reply is read as a boolean.
	 */
	@Override
	public boolean decreaseVolume() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			mRemote.transact(17, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Code 18; muted goes as 1 or 0.
	 */
	@Override
	public void setMuted(boolean muted) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(muted ? 1 : 0);
			mRemote.transact(18, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 19; the reply int is read as a boolean.
	 */
	@Override
	public boolean isMuted() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			mRemote.transact(19, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Code 20; speakerOn goes as 1 or 0.
	 */
	@Override
	public void setSpeakerOn(boolean speakerOn) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(speakerOn ? 1 : 0);
			mRemote.transact(20, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 21; the reply int is read as a boolean.
	 */
	@Override
	public boolean isSpeakerEnabled() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			mRemote.transact(21, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Code 22; enabled goes as 1 or 0.
	 */
	@Override
	public void setBluetoothEnabled(boolean enabled) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(enabled ? 1 : 0);
			mRemote.transact(22, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 23; this is not next to removeFromConference's 11, so each code must be matched one by
	 * one and not inferred from pairs.
	 */
	@Override
	public void addToConference(int callId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(callId);
			mRemote.transact(23, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 24, with no arguments; the reply is read as a boolean.
	 */
	@Override
	public boolean isTunnelEnabled() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			mRemote.transact(24, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Code 25, with no arguments; the reply is read as a boolean.
	 */
	@Override
	public boolean isNewTunnel() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			mRemote.transact(25, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Code 26; the call id goes in and the service's int comes back unchanged.
	 */
	@Override
	public int getRemoteVideoMode(int callId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(callId);
			mRemote.transact(26, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Code 27; the call id goes in and the service's int comes back unchanged.
	 */
	@Override
	public int getLocalVideoMode(int callId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(callId);
			mRemote.transact(27, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Code 28; readString gives null when the service wrote a null string, so callers must allow
	 * for null.
	 */
	@Override
	public String getCallRemoteSdp(int callId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(callId);
			mRemote.transact(28, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Code 29; as with code 28, a null written by the service comes back as null.
	 */
	@Override
	public String getCallLocalSdp(int callId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(callId);
			mRemote.transact(29, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Code 30; a single int, the callId, is sent.
	 */
	@Override
	public void setEchoCancellation(int callId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(callId);
			mRemote.transact(30, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 31; one string, paired with the port sent under code 12.
	 */
	@Override
	public void setTunnelIp(String tunnelIp) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeString(tunnelIp);
			mRemote.transact(31, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 32, with the codec name string then the int priority.
	 */
	@Override
	public void setCodecPriority(String codecName, int priority) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeString(codecName);
			_data.writeInt(priority);
			mRemote.transact(32, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 33, with the int status then statusText; the service's int result comes back unchanged.
	 */
	@Override
	public int publishPresence(int status, String statusText) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(status);
			_data.writeString(statusText);
			mRemote.transact(33, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Code 34, with the target then unsubscribe as 1 or 0.
	 */
	@Override
	public int subscribePresence(String to, boolean unsubscribe) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeString(to);
			_data.writeInt(unsubscribe ? 1 : 0);
			mRemote.transact(34, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Code 35, with the target then accept as 1 or 0.
	 */
	@Override
	public int sendPresenceResponse(String to, boolean accept) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeString(to);
			_data.writeInt(accept ? 1 : 0);
			mRemote.transact(35, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
}
