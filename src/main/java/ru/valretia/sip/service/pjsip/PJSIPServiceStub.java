/*
 * Implements the service interface of SipServiceStub by forwarding each call to PJSIPManager,
 * PJSIPAudio or PJSIPWrapper. Call-control methods turn PJSIPException into a RemoteException with
 * no message, so callers see only that the operation failed. makeCall and sendSms report failure
 * through their return value instead, and the presence methods pass the stack's integer result
 * straight through.
 */
package ru.valretia.sip.service.pjsip;

import android.os.RemoteException;

import com.voipswitch.pjsipwrapper.PJSIPAudio;
import com.voipswitch.pjsipwrapper.PJSIPWrapper;

import ru.valretia.sip.service.SipServiceStub;

/**
 * Implements SipService calls using PJSIP library.
 */
public final class PJSIPServiceStub extends SipServiceStub {

    /**
     * Each override delegates to a single PJSIP call.
     */
    @Override
    public final void setSpeakerOn(boolean speakerOn) {
        PJSIPAudio.setSpeaker(speakerOn);
    }

    @Override
    public final boolean isTunnelEnabled() {
        return PJSIPManager.isTunnelEnabled();
    }

    @Override
    public final boolean increaseVolume() {
        return PJSIPAudio.incVolume();
    }

    @Override
    public final boolean decreaseVolume() {
        return PJSIPAudio.decVolume();
    }

    @Override
    public final boolean isMuted() {
        return PJSIPAudio.isMuted();
    }

    @Override
    public final boolean isSpeakerEnabled() {
        return PJSIPAudio.isSpeakerEnable();
    }

    @Override
    public final boolean isNewTunnel() {
        return PJSIPManager.isNewTunnel();
    }

    @Override
    public final boolean setVolume(int volume) {
        return PJSIPAudio.setVolume(volume);
    }

    @Override
    public final void setTunnelIp(String tunnelIp) {
        PJSIPManager.setTunnelIp(tunnelIp);
    }

    @Override
    public final String getCallRemoteSdp(int callId) {
        // A negative call id, such as the -1 returned by a failed makeCall, yields null without
        // asking the stack.
        return callId < 0 ? null : PJSIPWrapper.getCallRemoteSDP(callId);
    }

    @Override
    public final void hangupCall(int callId) throws RemoteException {
        try {
            PJSIPManager.hangupCall(callId);
        } catch (PJSIPException e) {
            // The PJSIPException message holding the status code is dropped here, as it is for
            // every RemoteException thrown in this class.
            throw new RemoteException();
        }
    }

    @Override
    public final String getCallLocalSdp(int callId) {
        return callId < 0 ? null : PJSIPWrapper.getCallLocalSDP(callId);
    }

    @Override
    public final int makeCall(String destination, int videoMode) {
        // -1 is returned both when no account is registered and when the stack rejects the call,
        // since the exception is swallowed below.
        int callId = -1;
        try {
            callId = PJSIPManager.makeCall(destination, videoMode);
        } catch (PJSIPException e) {
        }
        return callId;
    }

    @Override
    public final void unregister() {
        // Removes only the account id held by PJSIPManager; with no account registered it does
        // nothing.
        PJSIPManager.unregister();
    }

    @Override
    public final void registerAccount(String username, String password, String domain, int port, String authUser, String displayName, boolean enabled) throws RemoteException {
        try {
            // PJSIPManager.register removes the current account first, so a failure here leaves
            // the service unregistered.
            PJSIPManager.register(username, password, domain, port, authUser, displayName, enabled);
        } catch (PJSIPException e) {
            throw new RemoteException();
        }
    }

    @Override
    public final void setMuted(boolean muted) {
        PJSIPAudio.setMute(muted);
    }

    @Override
    public final boolean sendSms(String to, String body, String conversationId, String userData) {
        try {
            // A failure returns false instead of throwing.
            PJSIPManager.sendSms(body, to, conversationId, userData);
            return true;
        } catch (PJSIPException e) {
            return false;
        }
    }

    @Override
    public final void rejectCall(int callId) throws RemoteException {
        try {
            // Rejection answers with SIP 486 Busy Here and no video.
            PJSIPManager.rejectCall(callId);
        } catch (PJSIPException e) {
            throw new RemoteException();
        }
    }

    @Override
    public final void dialDtmf(int callId, String digits, int duration) throws RemoteException {
        try {
            PJSIPManager.dialDtmf(callId, digits, duration);
        } catch (PJSIPException e) {
            throw new RemoteException();
        }
    }

    @Override
    public final void setBluetoothEnabled(boolean enabled) {
        PJSIPAudio.setBluetoothEnable(enabled);
    }

    @Override
    public final void acceptCall(int callId, boolean withVideo) throws RemoteException {
        try {
            // Accepts with SIP 200, and withVideo is passed to the stack unchanged.
            PJSIPManager.acceptCall(callId, withVideo);
        } catch (PJSIPException e) {
            throw new RemoteException();
        }
    }

    @Override
    public final void setCallHold(int callId, boolean onHold) throws RemoteException {
        try {
            PJSIPManager.setCallHold(callId, onHold);
        } catch (PJSIPException e) {
            throw new RemoteException();
        }
    }

    @Override
    public final void setCodecPriority(String codecName, int priority) {
        PJSIPManager.setCodecPriority(codecName, priority);
    }

    @Override
    public final int sendPresenceResponse(String to, boolean accept) {
        // The presence results are not checked here, and the stack's integer result is returned as
        // is.
        return PJSIPManager.sendPresenceResponse(to, accept);
    }

    @Override
    public final int subscribePresence(String to, boolean unsubscribe) {
        return PJSIPManager.subscribePresence(to, unsubscribe);
    }

    @Override
    public final int publishPresence(int status, String statusText) {
        return PJSIPManager.publishPresence(status, statusText);
    }

    @Override
    public final int getRegistrationState() {
        // Reads cached state only: 0 with no account, -1 while registration is pending, otherwise
        // the last state from the listener.
        return PJSIPManager.getRegistrationState();
    }

    @Override
    public final int getLocalVideoMode(int callId) {
        return PJSIPManager.getLocalVideoMode(callId);
    }

    @Override
    public final int getRemoteVideoMode(int callId) {
        return PJSIPManager.getRemoteVideoMode(callId);
    }

    @Override
    public final void removeFromConference(int callId) {
        PJSIPManager.removeFromConference(callId);
    }

    @Override
    public final void addToConference(int callId) {
        PJSIPManager.addToConference(callId);
    }

    @Override
    public final void setEchoCancellation(int callId) {
        PJSIPManager.setEchoCancellation(callId);
    }

    @Override
    public final void setTunnelPort(int tunnelPort) {
        PJSIPManager.setTunnelPort(tunnelPort);
    }

    @Override
    public final void transferCall(int callId, String destination) throws RemoteException {
        try {
            // The destination gets the same transport handling as makeCall through PJSIPManager's
            // URI formatting.
            PJSIPManager.transferCall(callId, destination);
        } catch (PJSIPException e) {
            throw new RemoteException();
        }
    }

    @Override
    public final void transferCalls(int callIdFrom, int callIdTo) throws RemoteException {
        try {
            PJSIPManager.transferCalls(callIdFrom, callIdTo);
        } catch (PJSIPException e) {
            throw new RemoteException();
        }
    }
}
