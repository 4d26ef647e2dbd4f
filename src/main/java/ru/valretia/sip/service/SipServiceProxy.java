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
	private final IBinder mRemote;

	SipServiceProxy(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public void registerAccount(String sipTrunk, String domain, String authLogin, int expiration, String authPass, String message, boolean publishEnabled) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeString(sipTrunk);
			_data.writeString(domain);
			_data.writeString(authLogin);
			_data.writeInt(expiration);
			_data.writeString(authPass);
			_data.writeString(message);
			_data.writeInt(publishEnabled ? 1 : 0);
			mRemote.transact(1, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void stopAll() throws RemoteException {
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

	@Override
	public int getAccountCount() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			mRemote.transact(3, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int addAccount(String uri, int transport) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeString(uri);
			_data.writeInt(transport);
			mRemote.transact(4, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public void removeAccount(int id) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(id);
			mRemote.transact(5, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setAccountEnabled(int id, boolean enabled) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(id);
			_data.writeInt(enabled ? 1 : 0);
			mRemote.transact(6, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void selectAccount(int id) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(id);
			mRemote.transact(7, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean makeCall(String number, String contactHeader, String contactParams, String transportId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeString(number);
			_data.writeString(contactHeader);
			_data.writeString(contactParams);
			_data.writeString(transportId);
			mRemote.transact(8, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public void setAccountProperty(int id, String property, int value) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(id);
			_data.writeString(property);
			_data.writeInt(value);
			mRemote.transact(9, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setAccountActive(int id, boolean active) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(id);
			_data.writeInt(active ? 1 : 0);
			mRemote.transact(10, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void hangUp(int callId) throws RemoteException {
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

	@Override
	public void answerCall(int callId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(callId);
			mRemote.transact(12, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setAccountName(int id, String name) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(id);
			_data.writeString(name);
			mRemote.transact(13, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setCodecPriority(int priority, int bitrate) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(priority);
			_data.writeInt(bitrate);
			mRemote.transact(14, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isCallActive(int callId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(callId);
			mRemote.transact(15, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public boolean isRegistered() throws RemoteException {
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

	@Override
	public boolean isInCall() throws RemoteException {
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

	@Override
	public void setMuted(boolean mute) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(mute ? 1 : 0);
			mRemote.transact(18, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isConnected() throws RemoteException {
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

	@Override
	public boolean isMuted() throws RemoteException {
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

	@Override
	public void setEchoCancel(boolean enable) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(enable ? 1 : 0);
			mRemote.transact(22, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void holdCall(int callId) throws RemoteException {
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

	@Override
	public boolean isSpeakerOn() throws RemoteException {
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

	@Override
	public boolean isNetworkAvailable() throws RemoteException {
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

	@Override
	public int getCallState(int callId) throws RemoteException {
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

	@Override
	public int getCallDuration(int callId) throws RemoteException {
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

	@Override
	public String getAccountString(int id) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(id);
			mRemote.transact(28, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public String getCallerId(int callId) throws RemoteException {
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

	@Override
	public void resumeCall(int callId) throws RemoteException {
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

	@Override
	public void setUserAgent(String userAgent) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeString(userAgent);
			mRemote.transact(31, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setServer(String serverAddress, int portNumber) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeString(serverAddress);
			_data.writeInt(portNumber);
			mRemote.transact(32, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public int getAccountIdByName(int type, String name) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeInt(type);
			_data.writeString(name);
			mRemote.transact(33, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int addAccountEnabled(String displayName, boolean enabledOrRegOnActivation) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeString(displayName);
			_data.writeInt(enabledOrRegOnActivation ? 1 : 0);
			mRemote.transact(34, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int getAccountState(String instanceId, boolean awAcc) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("ru.valretia.sip.service.ISipService");
			_data.writeString(instanceId);
			_data.writeInt(awAcc ? 1 : 0);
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
