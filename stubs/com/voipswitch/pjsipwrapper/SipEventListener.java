// Stand-in for the listener type of the native SIP stack's wrapper, which can't be had here:
// the events the stack reports, as PJSIPListener receives them.
package com.voipswitch.pjsipwrapper;

public interface SipEventListener {
    void onRegistrationStateChanged(int state);

    void onMediaStateChanged(int callId, int mediaState);

    void onIncomingCall(int callId, String from);

    void onMessageWaiting(String body);

    void onPresence(String from, int status, String statusMessage);

    void onMessageReceived(String from, String contentType, String body, String userData);

    void onVideoModeChanged(int callId, int videoMode);

    void onPresenceSubscriptionRequest(String from);

    void onCallStateChanged(int callId, int callState, int status, String statusInfo);
}
