/*
 * Turns incoming Binder transactions into calls on ISipService methods that a subclass implements.
 * The constructor registers the object under the interface descriptor. asInterface hands callers
 * either that local object or a SipServiceProxy wrapped around a remote binder. onTransact checks
 * the descriptor, reads arguments by transaction code, calls the method and writes the reply. The
 * codes and argument order form the wire format shared with the calling side.
 */
package ru.valretia.sip.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Global service stub class
 *
 */
public abstract class SipServiceStub extends Binder implements ISipService {

	public SipServiceStub() {
		// Registering under the descriptor lets queryLocalInterface in the same process return
		// this object, so local callers skip parcel marshalling.
		attachInterface(this, "ru.valretia.sip.service.ISipService");
	}

	/**
	 * A null binder yields null, and a same-process binder yields its own object. Any other binder
	 * gets a new proxy on every call.
	 */
	public static ISipService asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		// Non-null only when the binder lives in this process and was registered with this
		// descriptor.
		IInterface iin = obj.queryLocalInterface("ru.valretia.sip.service.ISipService");
		// The instanceof test keeps an unrelated IInterface registered under the same descriptor
		// from being cast.
		if (((iin != null) && (iin instanceof ISipService))) {
			return ((ISipService) iin);
		}
		return new SipServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// Each numbered case first calls enforceInterface, which throws SecurityException when the
		// parcel's token is not this descriptor. It then reads arguments in the exact order the
		// sender wrote them; one read out of order shifts every later value.
		switch (code) {
			// Answers a descriptor query without checking the caller's token.
			case INTERFACE_TRANSACTION:
				reply.writeString("ru.valretia.sip.service.ISipService");
				return true;
			// Code 1 is registerAccount, not the first method declared. These numbers must stay
			// equal to those the sender uses, or calls land on the wrong method.
			case 1: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				// Reads follow registerAccount's parameters: username, password, domain, port,
				// authUser, displayName, then enabled.
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				int _arg3 = data.readInt();
				String _arg4 = data.readString();
				String _arg5 = data.readString();
				// Booleans arrive as ints, so 1 and 2 both become true and only 0 becomes false.
				boolean _arg6 = 0 != data.readInt();
				registerAccount(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
				// The no-exception header goes before any result so the receiving side can check
				// it first. Each case writes it only after the call returns.
				reply.writeNoException();
				return true;
			}
			case 2: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				unregister();
				reply.writeNoException();
				return true;
			}
			case 3: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				int _result = getRegistrationState();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case 4: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				// The int from makeCall is written back as is, after the header.
				int _result = makeCall(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case 5: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				int _arg0 = data.readInt();
				hangupCall(_arg0);
				reply.writeNoException();
				return true;
			}
			case 6: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				int _arg0 = data.readInt();
				boolean _arg1 = 0 != data.readInt();
				acceptCall(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case 7: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				int _arg0 = data.readInt();
				rejectCall(_arg0);
				reply.writeNoException();
				return true;
			}
			case 8: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				String _arg3 = data.readString();
				// The four strings map in order to the parameters to, body, conversationId and
				// userData.
				boolean _result = sendSms(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				// A boolean result is sent as 1 or 0.
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case 9: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				int _arg0 = data.readInt();
				String _arg1 = data.readString();
				int _arg2 = data.readInt();
				// Arguments arrive as call id, digits string, then duration.
				dialDtmf(_arg0, _arg1, _arg2);
				reply.writeNoException();
				return true;
			}
			case 10: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				int _arg0 = data.readInt();
				boolean _arg1 = 0 != data.readInt();
				setCallHold(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case 11: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				int _arg0 = data.readInt();
				removeFromConference(_arg0);
				reply.writeNoException();
				return true;
			}
			case 12: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				int _arg0 = data.readInt();
				setTunnelPort(_arg0);
				reply.writeNoException();
				return true;
			}
			case 13: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				int _arg0 = data.readInt();
				String _arg1 = data.readString();
				transferCall(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case 14: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				int _arg0 = data.readInt();
				int _arg1 = data.readInt();
				// The first int read is the source call id and the second the target, matching
				// transferCalls' parameter order.
				transferCalls(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case 15: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				int _arg0 = data.readInt();
				// setVolume's boolean result becomes 1 or 0 in the reply; the volume int passes
				// through unchanged.
				boolean _result = setVolume(_arg0);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case 16: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				boolean _result = increaseVolume();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case 17: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				boolean _result = decreaseVolume();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case 18: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				// Mute state arrives as an int, so any non-zero value is passed as true.
				boolean _arg0 = 0 != data.readInt();
				setMuted(_arg0);
				reply.writeNoException();
				return true;
			}
			case 19: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				boolean _result = isMuted();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case 20: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				boolean _arg0 = 0 != data.readInt();
				setSpeakerOn(_arg0);
				reply.writeNoException();
				return true;
			}
			case 21: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				boolean _result = isSpeakerEnabled();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case 22: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				boolean _arg0 = 0 != data.readInt();
				setBluetoothEnabled(_arg0);
				reply.writeNoException();
				return true;
			}
			case 23: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				int _arg0 = data.readInt();
				addToConference(_arg0);
				reply.writeNoException();
				return true;
			}
			case 24: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				boolean _result = isTunnelEnabled();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case 25: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				boolean _result = isNewTunnel();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case 26: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				int _arg0 = data.readInt();
				// Video mode queries take a call id and return the int mode unchanged.
				int _result = getRemoteVideoMode(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case 27: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				int _arg0 = data.readInt();
				int _result = getLocalVideoMode(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case 28: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				int _arg0 = data.readInt();
				String _result = getCallRemoteSdp(_arg0);
				reply.writeNoException();
				// SDP text is written as a string, so a null result crosses as null.
				reply.writeString(_result);
				return true;
			}
			case 29: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				int _arg0 = data.readInt();
				String _result = getCallLocalSdp(_arg0);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case 30: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				int _arg0 = data.readInt();
				setEchoCancellation(_arg0);
				reply.writeNoException();
				return true;
			}
			case 31: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				String _arg0 = data.readString();
				setTunnelIp(_arg0);
				reply.writeNoException();
				return true;
			}
			case 32: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				// Codec name is read before priority.
				setCodecPriority(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case 33: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				int _arg0 = data.readInt();
				String _arg1 = data.readString();
				int _result = publishPresence(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case 34: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				String _arg0 = data.readString();
				// The second value is read as an int and passed as the unsubscribe flag.
				boolean _arg1 = 0 != data.readInt();
				int _result = subscribePresence(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case 35: {
				data.enforceInterface("ru.valretia.sip.service.ISipService");
				String _arg0 = data.readString();
				boolean _arg1 = 0 != data.readInt();
				// Same layout as case 34: a string target, then an int turned into the accept
				// flag.
				int _result = sendPresenceResponse(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
		}
		// Codes outside 1 to 35 fall through to Binder's own handling, which returns false for
		// codes it does not know.
		return super.onTransact(code, data, reply, flags);
	}
}
