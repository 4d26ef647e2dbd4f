// Stand-in for the native SIP and media stack behind its wrapper, an engine that can't be had
// here. It keeps accounts, calls and settings in memory and reaches no network: the remote party
// answers an outgoing call at once, and what the network would send comes in through
// incomingCall and the listener that the app installed (getListener). The tunnel stays off, as
// nothing here turns it on. Statuses: 0 is success, anything else a failure; ids: -1 a failure.
package com.voipswitch.pjsipwrapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class PJSIPWrapper {
    /** Call states as the listener gets them. */
    private static final int CALLING = 1, CONFIRMED = 5, DISCONNECTED = 6;

    private static final class Call {
        int localVideoMode;
        int remoteVideoMode;
        boolean onHold;
    }

    private static SipEventListener listener;
    private static String userAgent;
    private static boolean initialized;
    private static boolean started;
    private static String outboundProxy;
    private static int nextAccountId;
    private static int nextCallId;
    /** Account id -> local URI. */
    private static final Map<Integer, String> accounts = new TreeMap<>();
    private static final Map<Integer, Call> calls = new HashMap<>();
    private static final Set<Integer> conference = new HashSet<>();
    private static final Set<String> subscriptions = new HashSet<>();
    /** Each sent message as from, to, body, conversation id, user data. */
    private static final List<List<String>> sentMessages = new ArrayList<>();
    private static final Map<String, Integer> codecPriorities = new HashMap<>();
    private static boolean tunnelEnabled;
    private static boolean newTunnel;
    private static String tunnelIP;
    private static int tunnelPort;
    private static String tunnelAddresses;

    private PJSIPWrapper() {
    }

    public static void setListener(SipEventListener l) {
        listener = l;
    }

    /** For the remote party: the listener the app installed, or null. */
    public static SipEventListener getListener() {
        return listener;
    }

    public static void setUserAgent(String agent) {
        userAgent = agent;
    }

    public static int init(int transport, String outboundProxy, String stunServer, boolean testCall) {
        if (initialized) {
            return 1;
        }
        initialized = true;
        PJSIPWrapper.outboundProxy = outboundProxy;
        return 0;
    }

    public static int main() {
        if (!initialized || started) {
            return 1;
        }
        started = true;
        return 0;
    }

    public static int release() {
        if (!initialized) {
            return 1;
        }
        initialized = false;
        started = false;
        accounts.clear();
        calls.clear();
        conference.clear();
        subscriptions.clear();
        return 0;
    }

    /** Fails with -1 before main or without a registrar host; an enabled account reports 200. */
    public static int registerAccount(String sipUri, String registerUri, String realm, String user, String password, String proxy, boolean publish, boolean enabled) {
        if (!started || registerUri.replaceFirst("^sips?:", "").split("[:;]")[0].isEmpty()) {
            return -1;
        }
        int id = nextAccountId++;
        accounts.put(id, sipUri);
        if (enabled && listener != null) {
            listener.onRegistrationStateChanged(200);
        }
        return id;
    }

    public static int removeAccount(int accountId) {
        return accounts.remove(accountId) != null ? 0 : 1;
    }

    public static int[] getAccounts() {
        return accounts.keySet().stream().mapToInt(Integer::intValue).toArray();
    }

    public static int makeCall(int accountId, String destination, int videoMode) {
        if (!accounts.containsKey(accountId)) {
            return -1;
        }
        int callId = addCall(videoMode, videoMode);
        callState(callId, CALLING, 100, "Trying");
        callState(callId, CONFIRMED, 200, "OK");
        return callId;
    }

    /** For the remote party: a call to a known account, told to the listener; -1 otherwise. */
    public static int incomingCall(int accountId, String from, int videoMode) {
        if (!accounts.containsKey(accountId)) {
            return -1;
        }
        int callId = addCall(0, videoMode);
        if (listener != null) {
            listener.onIncomingCall(callId, from);
        }
        return callId;
    }

    public static int answerCall(int callId, int code, boolean withVideo) {
        Call call = calls.get(callId);
        if (call == null) {
            return 1;
        }
        call.localVideoMode = withVideo ? call.remoteVideoMode : 0;
        if (code < 300) {
            callState(callId, CONFIRMED, code, "OK");
        } else {
            endCall(callId, code, "Declined");
        }
        return 0;
    }

    public static int hangupCall(int callId) {
        return endCall(callId, 200, "Normal call clearing");
    }

    public static int setCallHold(int callId, boolean hold) {
        Call call = calls.get(callId);
        if (call == null) {
            return 1;
        }
        call.onHold = hold;
        return 0;
    }

    /** The remote party is referred to the destination, and the call ends here. */
    public static int transferCall(int callId, String destination) {
        return endCall(callId, 202, "Transferred");
    }

    /** Attended transfer joins the two remote parties; both calls end here. */
    public static int transferCalls(int callIdFrom, int callIdTo) {
        if (!calls.containsKey(callIdFrom) || !calls.containsKey(callIdTo)) {
            return 1;
        }
        endCall(callIdFrom, 202, "Transferred");
        return endCall(callIdTo, 202, "Transferred");
    }

    public static int dialDTMF(int callId, String digits, int duration) {
        return calls.containsKey(callId) && digits.matches("[0-9A-D*#]+") ? 0 : 1;
    }

    public static int sendSMS(int accountId, String body, String to, String from, String conversationId, String userData) {
        if (!accounts.containsKey(accountId)) {
            return 1;
        }
        sentMessages.add(Arrays.asList(from, to, body, conversationId, userData));
        return 0;
    }

    public static int publishMyPresence(int accountId, int status, String statusText) {
        return accounts.containsKey(accountId) ? 0 : 1;
    }

    /** Unsubscribing fails for a URI that has no subscription. */
    public static int subscribeForPresence(String to, boolean unsubscribe) {
        if (accounts.isEmpty()) {
            return 1;
        }
        if (unsubscribe) {
            return subscriptions.remove(to) ? 0 : 1;
        }
        subscriptions.add(to);
        return 0;
    }

    public static int sendPresenceSubscribeRequestResponse(int accountId, String to, boolean accept) {
        return accounts.containsKey(accountId) ? 0 : 1;
    }

    public static void addToConference(int callId) {
        if (calls.containsKey(callId)) {
            conference.add(callId);
        }
    }

    public static void removeFromConference(int callId) {
        conference.remove(callId);
    }

    public static int getLocalVideoMode(int callId) {
        Call call = calls.get(callId);
        return call == null ? -1 : call.localVideoMode;
    }

    public static int getRemoteVideoMode(int callId) {
        Call call = calls.get(callId);
        return call == null ? -1 : call.remoteVideoMode;
    }

    public static String getCallLocalSDP(int callId) {
        Call call = calls.get(callId);
        return call == null ? null : sdp("local", 4000 + 4 * callId, call.localVideoMode);
    }

    public static String getCallRemoteSDP(int callId) {
        Call call = calls.get(callId);
        return call == null ? null : sdp("remote", 6000 + 4 * callId, call.remoteVideoMode);
    }

    /** Writes the call's remote SDP to the path. */
    public static int saveVideoSdp(int callId, String path) {
        String sdp = getCallRemoteSDP(callId);
        if (sdp == null) {
            return 1;
        }
        try {
            Files.write(Paths.get(path), sdp.getBytes("US-ASCII"));
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }

    public static void setCodecPriority(String codecName, int priority) {
        codecPriorities.put(codecName, priority);
    }

    public static boolean isTunnelEnabled() {
        return tunnelEnabled;
    }

    public static boolean isNewTunnel() {
        return newTunnel;
    }

    public static void setTunnelIP(String ip) {
        tunnelIP = ip;
    }

    public static void setTunnelPort(int port) {
        tunnelPort = port;
    }

    public static void setTunnelAddresses(String tunnelIp, int tunnelPort, String httpTunnelIp, int httpTunnelPort, String sipIp, int sipPort) {
        tunnelAddresses = tunnelIp + ":" + tunnelPort + " " + httpTunnelIp + ":" + httpTunnelPort + " " + sipIp + ":" + sipPort;
    }

    private static int addCall(int localVideoMode, int remoteVideoMode) {
        Call call = new Call();
        call.localVideoMode = localVideoMode;
        call.remoteVideoMode = remoteVideoMode;
        calls.put(nextCallId, call);
        return nextCallId++;
    }

    private static void callState(int callId, int state, int status, String statusInfo) {
        if (listener != null) {
            listener.onCallStateChanged(callId, state, status, statusInfo);
        }
    }

    private static int endCall(int callId, int status, String statusInfo) {
        if (!calls.containsKey(callId)) {
            return 1;
        }
        callState(callId, DISCONNECTED, status, statusInfo);
        calls.remove(callId);
        conference.remove(callId);
        return 0;
    }

    private static String sdp(String origin, int port, int videoMode) {
        return "v=0\r\no=" + origin + " 1 1 IN IP4 127.0.0.1\r\ns=-\r\nc=IN IP4 127.0.0.1\r\nt=0 0\r\nm=audio " + port + " RTP/AVP 0\r\n"
                + (videoMode != 0 ? "m=video " + (port + 2) + " RTP/AVP 96\r\n" : "");
    }
}
