/*
 * Turns native SIP stack callbacks into Android broadcasts that only this app's own package
 * receives, using the Context stored in PJSIPManager. Each callback builds an Intent with a fixed
 * action and event-specific extras. It sends the Intent only when that Context is non-null;
 * otherwise the event is dropped. Two callbacks touch shared state first: registration changes
 * update PJSIPManager.registrationState, and call state 5 writes the call's video SDP to the cache
 * directory before broadcasting. Receivers must match both the action string and the extra keys
 * used here.
 */
package ru.valretia.sip.service.pjsip;

import android.content.Intent;

import com.voipswitch.pjsipwrapper.PJSIPWrapper;
import com.voipswitch.pjsipwrapper.SipEventListener;

/**
 * Listening device for PJSIP-generated events.
 */
final class PJSIPListener implements SipEventListener {

    @Override
    public final void onRegistrationStateChanged(int state) {
        // Stored before the null-context check, so PJSIPManager.getRegistrationState reports the
        // new value even when no broadcast can be sent.
        PJSIPManager.registrationState = state;
        Intent intent = new Intent("ru.valretia.sip.REGSTATE_CHANGED");
        intent.putExtra("EXTRA_REGSTATE", state);
        if (PJSIPManager.context != null) {
            // setPackage limits delivery to receivers inside this application, and every callback
            // below repeats the same pattern.
            intent.setPackage(PJSIPManager.context.getPackageName());
            PJSIPManager.context.sendBroadcast(intent);
        }
    }

    @Override
    public final void onMediaStateChanged(int callId, int mediaState) {
        Intent intent = new Intent("ru.valretia.sip.MEDIASTATE_CHANGED");
        intent.putExtra("EXTRA_CALL_ID", callId);
        intent.putExtra("EXTRA_MEDIA_STATE", mediaState);
        if (PJSIPManager.context != null) {
            intent.setPackage(PJSIPManager.context.getPackageName());
            PJSIPManager.context.sendBroadcast(intent);
        }
    }

    @Override
    public final void onIncomingCall(int callId, String from) {
        Intent intent = new Intent("ru.valretia.sip.INCOMING_CALL");
        intent.putExtra("EXTRA_CALL_ID", callId);
        intent.putExtra("EXTRA_URI", from);
        // The remote video mode is read from the stack at the moment the call arrives, so
        // receivers get it without a second query.
        intent.putExtra("EXTRA_VIDEO_MODE", PJSIPManager.getRemoteVideoMode(callId));
        if (PJSIPManager.context != null) {
            intent.setPackage(PJSIPManager.context.getPackageName());
            PJSIPManager.context.sendBroadcast(intent);
        }
    }

    @Override
    public final void onMessageWaiting(String body) {
        Intent intent = new Intent("ru.valretia.sip.MWI");
        intent.putExtra("EXTRA_MESSAGE_BODY", body);
        if (PJSIPManager.context != null) {
            intent.setPackage(PJSIPManager.context.getPackageName());
            PJSIPManager.context.sendBroadcast(intent);
        }
    }

    @Override
    public final void onPresence(String from, int status, String statusMessage) {
        Intent intent = new Intent("ru.valretia.sip.SIP_PRESENCE");
        intent.putExtra("EXTRA_URI", from);
        intent.putExtra("EXTRA_STATUS", status);
        intent.putExtra("EXTRA_STATUS_INFO", statusMessage);
        if (PJSIPManager.context != null) {
            intent.setPackage(PJSIPManager.context.getPackageName());
            PJSIPManager.context.sendBroadcast(intent);
        }
    }

    @Override
    public final void onMessageReceived(String from, String contentType, String body, String userData) {
        Intent intent = new Intent("ru.valretia.sip.MESSAGE_RECEIVED");
        intent.putExtra("EXTRA_MESSAGE_FROM", from);
        intent.putExtra("EXTRA_CONTENT_TYPE", contentType);
        intent.putExtra("EXTRA_MESSAGE_BODY", body);
        // The stack's userData value is sent under the EXTRA_MESSAGE_ID key, not under a key of
        // its own.
        intent.putExtra("EXTRA_MESSAGE_ID", userData);
        if (PJSIPManager.context != null) {
            intent.setPackage(PJSIPManager.context.getPackageName());
            PJSIPManager.context.sendBroadcast(intent);
        }
    }

    @Override
    public final void onVideoModeChanged(int callId, int videoMode) {
        Intent intent = new Intent("ru.valretia.sip.VIDEOMODE_CHANGED");
        intent.putExtra("EXTRA_CALL_ID", callId);
        intent.putExtra("EXTRA_VIDEO_MODE", videoMode);
        if (PJSIPManager.context != null) {
            intent.setPackage(PJSIPManager.context.getPackageName());
            PJSIPManager.context.sendBroadcast(intent);
        }
    }

    @Override
    public final void onPresenceSubscriptionRequest(String from) {
        Intent intent = new Intent("ru.valretia.sip.SIP_PRESENCE_SUBSCRIPTION_REQUEST");
        intent.putExtra("EXTRA_URI", from);
        if (PJSIPManager.context != null) {
            intent.setPackage(PJSIPManager.context.getPackageName());
            PJSIPManager.context.sendBroadcast(intent);
        }
    }

    @Override
    public final void onCallStateChanged(int callId, int callState, int status, String statusInfo) {
        // For callState 5 the video SDP is saved before the broadcast, so receivers of that state
        // change can already read the file; for callId 3 the path is <cacheDir>/video3.sdp. This
        // line uses context directly, so setContext must have run.
        if (callState == 5) {
            PJSIPWrapper.saveVideoSdp(callId, PJSIPManager.context.getCacheDir() + "/video" + callId + ".sdp");
        }
        Intent intent = new Intent("ru.valretia.sip.CALLSTATE_CHANGED");
        intent.putExtra("EXTRA_CALL_ID", callId);
        intent.putExtra("EXTRA_CALLSTATE", callState);
        intent.putExtra("EXTRA_STATUS", status);
        intent.putExtra("EXTRA_STATUS_INFO", statusInfo);
        if (PJSIPManager.context != null) {
            intent.setPackage(PJSIPManager.context.getPackageName());
            PJSIPManager.context.sendBroadcast(intent);
        }
    }
}
