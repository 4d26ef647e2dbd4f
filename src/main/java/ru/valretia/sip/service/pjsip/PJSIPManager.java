/*
 * Holds one SIP account and the stack lifecycle as static state, and wraps PJSIPWrapper calls,
 * turning error codes into PJSIPException. The expected order is setContext, then init, which
 * installs PJSIPListener and starts the stack, then register; after that, calls, messages and
 * presence use the stored accountId. The listener writes registrationState and reads context
 * through package access, so both classes share these fields. Destination URIs pass through
 * applyTransport, and shutdown removes every stack account before releasing the stack.
 */
package ru.valretia.sip.service.pjsip;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.voipswitch.pjsipwrapper.PJSIPAudio;
import com.voipswitch.pjsipwrapper.PJSIPWrapper;

import java.net.InetAddress;
import java.net.UnknownHostException;

import ru.valretia.sip.R;
import ru.valretia.sip.VippieApplication;
import ru.valretia.sip.util.Utils;

/**
 * Manages registration, calls, transfers, messaging and presence for SIP communication through PJSIPWrapper.
 *
 * A non-zero status code returned by a PJSIPWrapper function is thrown as a PJSIPException.
 */
public final class PJSIPManager {

    private PJSIPManager() {
    }

    /**
     * Shared with PJSIPListener for broadcasts, and read by init for the app name and by
     * call-state handling for the cache directory; while it is null, events are not broadcast.
     */
    protected static Context context;

    private static String username;
    private static String authUser;
    private static String displayName;
    private static String domain;
    private static int port;
    /**
     * -1 means no registered account; makeCall refuses to run and getRegistrationState reports 0
     * while this is negative.
     */
    private static int accountId = -1;
    /**
     * Only the value 1 changes URIs in applyTransport, and init resets this to 0.
     */
    private static int transportMode;
    /**
     * Written by PJSIPListener on each registration callback, and set to -1 by register until the
     * first callback arrives.
     */
    static int registrationState;

    public static int makeCall(String destination, int videoMode) throws PJSIPException {
        // Checked before any native call, so an unregistered account fails with its own message
        // instead of a wrapper error code.
        if (accountId < 0) {
            throw new PJSIPException("PJSIPWrapper.makeCall: Account not registered");
        }
        String dest = applyTransport(destination);
        int callId = PJSIPWrapper.makeCall(accountId, dest, videoMode);
        if (callId < 0) {
            throw new PJSIPException("PJSIPWrapper.makeCall: callId=" + callId);
        }
        return callId;
    }

    public static void shutdown() throws PJSIPException {
        // Asks the stack for its accounts rather than relying on accountId, so every account the
        // stack holds is removed; removeAccount also resets accountId when it matches.
        for (int accId : PJSIPWrapper.getAccounts()) {
            removeAccount(accId);
        }
        int status = PJSIPWrapper.release();
        // The listener is cleared before the status check, so it is detached even when release
        // fails and the exception is thrown.
        PJSIPWrapper.setListener(null);
        if (status != 0)
            throw new PJSIPException("PJSIPWrapper.release(): " + status);
    }

    public static void hangupCall(int callId) throws PJSIPException {
        int status = PJSIPWrapper.hangupCall(callId);
        if (status != 0)
            throw new PJSIPException("PJSIPWrapper.hangupCall: status=" + status);
    }

    public static void transferCalls(int callIdFrom, int callIdTo) throws PJSIPException {
        int status = PJSIPWrapper.transferCalls(callIdFrom, callIdTo);
        if (status != 0)
            throw new PJSIPException("PJSIPWrapper.transferCalls: status=" + status);
    }

    private static void answerCall(int callId, int answerCode, boolean withVideo) throws PJSIPException {
        int status = PJSIPWrapper.answerCall(callId, answerCode, withVideo);
        if (status != 0)
            throw new PJSIPException("PJSIPWrapper.answerCall: status=" + status);
    }

    public static void transferCall(int callId, String destination) throws PJSIPException {
        int status = PJSIPWrapper.transferCall(callId, applyTransport(destination));
        if (status != 0)
            throw new PJSIPException("PJSIPWrapper.transferCall: status=" + status);
    }

    public static void dialDtmf(int callId, String digits, int duration) throws PJSIPException {
        int status = PJSIPWrapper.dialDTMF(callId, digits, duration);
        if (status != 0)
            throw new PJSIPException("PJSIPWrapper.dialDTMF: status=" + status);
    }

    public static void acceptCall(int callId, boolean withVideo) throws PJSIPException {
        // SIP response 200 accepts the call; rejectCall uses the same helper with 486 Busy Here
        // and no video.
        answerCall(callId, 200, withVideo);
    }

    public static void setContext(Context cont) {
        context = cont;
    }

    static void sendBroadcast(Intent intent) {
        if (context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    public static void setTunnelIp(String tunnelIp) {
        PJSIPWrapper.setTunnelIP(tunnelIp);
    }

    public static void register(String username2, String password, String domain2, int port2, String authUser2, String displayName2, boolean enabled) throws PJSIPException {
        // The existing account is removed first, so a failure later in this method leaves no
        // account and accountId at -1.
        removeAccount(accountId);

        int connectionMode = VippieApplication.getSettings().getConnectionMode();
        // In connection mode 1 the port becomes 0, and buildLocalUri then appends it: domain d
        // gives sip:u@d:0, and the register URI becomes sip:d:0.
        if (connectionMode == 1) {
            port2 = 0;
        }

        domain = domain2;
        username = username2;
        displayName = displayName2;
        authUser = authUser2;
        port = port2;

        // An empty display name or auth user is stored as null, so buildLocalUri omits the quoted
        // name and the auth user falls back to username.
        if (isEmpty(displayName)) {
            displayName = null;
        }

        if (isEmpty(authUser)) {
            authUser = null;
        }

        String sipUri = buildLocalUri();
        String registerUri = applyTransport(String.format("sip:%s:%d", domain, port));
        // Only when the tunnel is enabled but is not the new kind does this point it at the
        // account port and at the domain's resolved address. resolveHost throws PJSIPException if
        // the name cannot be resolved.
        if (PJSIPWrapper.isTunnelEnabled() && !PJSIPWrapper.isNewTunnel()) {
            int tunnelPort = port;
            PJSIPWrapper.setTunnelPort(tunnelPort);
            String tunnelIp = resolveHost(domain);
            PJSIPWrapper.setTunnelIP(tunnelIp);
        }
        // Reset before registering, so a state left over from an earlier account is not reported
        // for this one.
        registrationState = -1;
        accountId = PJSIPWrapper.registerAccount(sipUri, registerUri, "*", authUser != null ? authUser : username, password, "", true, enabled);
        if (accountId < 0) {
            throw new PJSIPException("PJSIPWrapper.register(): accountId=" + accountId);
        }
    }

    public static void sendSms(String body, String to, String conversationId, String userData) throws PJSIPException {
        String from = buildLocalUri();
        // A one-character body is padded with a space, so "a" is sent as "a "; an empty or longer
        // body is sent unchanged.
        if (body.length() == 1) {
            body = body + " ";
        }
        String dest = applyTransport(to);
        int status = PJSIPWrapper.sendSMS(accountId, body, dest, from, conversationId, userData);
        if (status != 0) {
            throw new PJSIPException("PJSIPWrapper.sendMessage: status=" + status);
        }
    }

    public static void init(String stunServer, boolean makeTestCall) throws PJSIPException {
        transportMode = 0;
        // A STUN server given without the sip: scheme gets it added, so s becomes sip:s, and an
        // empty value becomes null.
        if (isEmpty(stunServer)) {
            stunServer = null;
        } else if (!stunServer.startsWith("sip:")) {
            stunServer = applyTransport("sip:" + stunServer);
        }
        // Installed before init and main start the stack; context must already be set, because the
        // user agent line below reads the app name from it.
        PJSIPWrapper.setListener(new PJSIPListener());
        String userAgent = context.getString(R.string.app_name) + "/" + Utils.getAppVersion() + " (Android " + Build.VERSION.RELEASE + ")";
        PJSIPWrapper.setUserAgent(userAgent);
        int status = PJSIPWrapper.init(0, stunServer, null, makeTestCall);
        if (status != 0) {
            throw new PJSIPException("PJSIPWrapper.init: " + status);
        }
        // main runs only after init returns 0, and each step's non-zero status is thrown with that
        // step's name.
        int status2 = PJSIPWrapper.main();
        if (status2 != 0) {
            throw new PJSIPException("PJSIPWrapper.main(): " + status2);
        }
    }

    public static int publishPresence(int status, String statusText) {
        return PJSIPWrapper.publishMyPresence(accountId, status, statusText);
    }

    public static void setCodecPriority(String codecName, int priority) {
        PJSIPWrapper.setCodecPriority(codecName, priority);
    }

    public static void setEchoCancellation(int callId) {
        PJSIPAudio.setAEC(callId);
    }

    public static int subscribePresence(String to, boolean unsubscribe) {
        return PJSIPWrapper.subscribeForPresence(to, unsubscribe);
    }

    public static int sendPresenceResponse(String to, boolean accept) {
        return PJSIPWrapper.sendPresenceSubscribeRequestResponse(accountId, to, accept);
    }

    public static void removeFromConference(int callId) {
        PJSIPWrapper.removeFromConference(callId);
    }

    public static void addToConference(int callId) {
        PJSIPWrapper.addToConference(callId);
    }

    public static String resolveHost(String host) throws PJSIPException {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            throw new PJSIPException("Cannot resolve domain address.");
        }
    }

    public static boolean isNewTunnel() {
        return PJSIPWrapper.isNewTunnel();
    }

    public static boolean isTunnelEnabled() {
        return PJSIPWrapper.isTunnelEnabled();
    }

    public static void setTunnelPort(int tunnelPort) {
        PJSIPWrapper.setTunnelPort(tunnelPort);
    }

    public static int getLocalVideoMode(int callId) {
        return PJSIPWrapper.getLocalVideoMode(callId);
    }

    public static int getRemoteVideoMode(int callId) {
        return PJSIPWrapper.getRemoteVideoMode(callId);
    }

    public static void rejectCall(int callId) throws PJSIPException {
        answerCall(callId, 486, false);
    }

    public static void setCallHold(int callId, boolean enableHold) throws PJSIPException {
        int status = PJSIPWrapper.setCallHold(callId, enableHold);
        if (status != 0)
            throw new PJSIPException("PJSIPWrapper.setCallHold: status=" + status);
    }

    public static void unregister() {
        removeAccount(accountId);
    }

    public static int getRegistrationState() {
        // Returns 0 when no account is registered; otherwise it returns the last value stored by
        // the listener, or -1 while registration is pending.
        return accountId < 0 ? 0 : registrationState;
    }

    private static boolean isEmpty(String str) {
        return (str == null) || (str.equals(""));
    }

    private static String applyTransport(String sipUri) {
        // Mode 1 appends ;lr;transport=tcp, so sip:u@d becomes sip:u@d;lr;transport=tcp; any other
        // mode returns the URI unchanged.
        switch (transportMode) {
            case 1:
                return sipUri + ";lr;transport=tcp";
            default:
                return sipUri;
        }
    }

    private static String buildLocalUri() {
        String domainWithPort;
        // Port 5060, the SIP default, is left out: port 5060 gives sip:u@d and port 5080 gives
        // sip:u@d:5080, and a display name N adds a leading quoted "N" before the URI.
        if (port != 5060) {
            domainWithPort = domain + ":" + port;
        } else {
            domainWithPort = domain;
        }

        if (displayName != null) {
            return String.format("\"%s\" sip:%s@%s", displayName, username, domainWithPort);
        } else {
            return String.format("sip:%s@%s", username, domainWithPort);
        }
    }

    private static void removeAccount(int accId) {
        // Negative ids are ignored, and accountId is cleared only when it is the id being removed,
        // so removing another stack account keeps the current one.
        if (accId >= 0) {
            if (accountId == accId) {
                accountId = -1;
            }
            PJSIPWrapper.removeAccount(accId);
        }
    }
}
