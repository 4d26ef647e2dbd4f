/*
 * Drives SipService under Robolectric through a binder that forces real parceling, and collects
 * the service's broadcasts with a receiver registered for each action. Effects on the stack are
 * read by reflection from private static fields of PJSIPWrapper and PJSIPAudio. Covers
 * registration, call control, conference, messages, presence, audio, tunnel and codec settings,
 * video modes and SDP, and stack events turned into intents with extras.
 */
package ru.valretia.sip.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import com.voipswitch.pjsipwrapper.PJSIPAudio;
import com.voipswitch.pjsipwrapper.PJSIPWrapper;
import com.voipswitch.pjsipwrapper.SipEventListener;

/**
 * The bound service's API through SipServiceProxy and the stub's onTransact, and the
 * stack's events as broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class SipServiceTest {
	/**
	 * Suffixes of the actions listened for; setUp and broadcasts() both prefix each with
	 * ru.valretia.sip. before use.
	 */
	private static final String[] ACTIONS = {"REGSTATE_CHANGED", "CALLSTATE_CHANGED", "INCOMING_CALL", "MESSAGE_RECEIVED",
			"MWI", "SIP_PRESENCE", "SIP_PRESENCE_SUBSCRIPTION_REQUEST", "MEDIASTATE_CHANGED", "VIDEOMODE_CHANGED"};

	private final List<Intent> received = new ArrayList<>();
	private Application app;
	private ServiceController<SipService> controller;
	private IBinder stub;
	private ISipService service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		IntentFilter filter = new IntentFilter();
		for (String action : ACTIONS) {
			filter.addAction("ru.valretia.sip." + action);
		}
		// Not exported, so only broadcasts from within the app arrive; each one is stored for
		// later filtering.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	@After
	public void tearDown() {
		// Relies on bind() having run, which every test here does first.
		controller.destroy();
	}

	/** Creates and binds the service; the caller gets it as another process would. */
	private void bind() {
		controller = Robolectric.buildService(SipService.class).create();
		stub = controller.get().onBind(new Intent(app, SipService.class));
		// A separate Binder with no local interface attached, so asInterface wraps it in a proxy
		// instead of returning the stub, and every call goes through real parcels into the stub's
		// onTransact.
		service = SipServiceStub.asInterface(new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				return ((SipServiceStub) stub).onTransact(code, data, reply, flags);
			}
		});
	}

	private void register() throws RemoteException {
		// An enabled registration with both display name and auth user set; later tests expect the
		// account URI as the quoted display name followed by sip:user@domain:port.
		service.registerAccount("100", "secret", "sip.example.org", 5080, "auth100", "Alice", true);
	}

	private List<Intent> broadcasts(String action) {
		// Runs queued main-looper work first so every broadcast sent so far is delivered before
		// filtering.
		shadowOf(Looper.getMainLooper()).idle();
		List<Intent> found = new ArrayList<>();
		for (Intent intent : received) {
			if (intent.getAction().equals("ru.valretia.sip." + action)) {
				// Every matching broadcast must target this app's package, which also checks that
				// the service sets the package on it.
				assertEquals(app.getPackageName(), intent.getPackage());
				found.add(intent);
			}
		}
		return found;
	}

	private Intent last(String action) {
		List<Intent> found = broadcasts(action);
		// Throws when none arrived, which fails the test.
		return found.get(found.size() - 1);
	}

	private static Object field(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	private static int accountId() {
		// Tests call this only after a registration, when an account exists.
		return PJSIPWrapper.getAccounts()[0];
	}

	@Test
	public void bindingGivesStubInProcessAndProxyRemotely() throws Exception {
		bind();
		// In-process, asInterface returns the stub itself; over the forwarding binder it builds a
		// proxy; and null in gives null out.
		assertSame(stub, SipServiceStub.asInterface(stub));
		assertTrue(service instanceof SipServiceProxy);
		assertNull(SipServiceStub.asInterface(null));
		assertEquals(((ISipService) stub).getRegistrationState(), service.getRegistrationState());
		// An unknown call id gives a null SDP, which must come back through the reply parcel still
		// as null.
		assertNull(service.getCallRemoteSdp(-1));
	}

	@Test
	public void accountRegistersReportsStateAndStops() throws Exception {
		bind();
		assertEquals(0, service.getRegistrationState());
		// A disabled registration leaves state -1, while the following enabled one reaches 200
		// with exactly one account.
		service.registerAccount("100", "secret", "sip.example.org", 5080, "", "", false);
		assertEquals(-1, service.getRegistrationState());
		register();
		assertEquals(200, service.getRegistrationState());
		assertEquals(1, PJSIPWrapper.getAccounts().length);
		assertEquals("\"Alice\" sip:100@sip.example.org:5080", ((Map<?, ?>) field(PJSIPWrapper.class, "accounts")).get(accountId()));

		service.unregister();
		assertEquals(0, service.getRegistrationState());
		assertEquals(0, PJSIPWrapper.getAccounts().length);

		// An empty domain makes the service fail; the error crosses the binder through
		// readException as a RemoteException and the state stays 0.
		assertThrows(RemoteException.class, () -> service.registerAccount("100", "secret", "", 5080, "", "", true));
		assertEquals(0, service.getRegistrationState());
	}

	@Test
	public void connectionModeOneForcesPortZero() throws Exception {
		// Written before bind so the service sees connection_mode 1 when registering; port 5060 is
		// then replaced by 0, and no display name appears because none was given.
		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("connection_mode", 1).commit();
		bind();
		service.registerAccount("100", "secret", "sip.example.org", 5060, "", "", true);
		assertEquals("sip:100@sip.example.org:0", ((Map<?, ?>) field(PJSIPWrapper.class, "accounts")).get(accountId()));
	}

	@Test
	public void callsAreMadeAnsweredRejectedHeldAndTransferred() throws Exception {
		bind();
		// Before any registration, makeCall gives -1 instead of a call id.
		assertEquals(-1, service.makeCall("sip:200@sip.example.org", 0));
		register();
		int call = service.makeCall("sip:200@sip.example.org", 0);
		assertTrue(call >= 0);
		service.setCallHold(call, true);
		service.dialDtmf(call, "12#", 160);
		service.hangupCall(call);
		// Hanging up reports call state 6; after that the id is unknown, so a second hangup, hold
		// and DTMF all throw.
		assertEquals(6, last("CALLSTATE_CHANGED").getIntExtra("EXTRA_CALLSTATE", 0));
		assertThrows(RemoteException.class, () -> service.hangupCall(call));
		assertThrows(RemoteException.class, () -> service.setCallHold(call, false));
		assertThrows(RemoteException.class, () -> service.dialDtmf(call, "1", 160));

		// incomingCall plays an inbound call on the account; accepting gives state 5 with status
		// 200, while rejecting gives status 486 and leaves nothing to accept.
		int answered = PJSIPWrapper.incomingCall(accountId(), "sip:300@sip.example.org", 0);
		service.acceptCall(answered, false);
		assertEquals(5, last("CALLSTATE_CHANGED").getIntExtra("EXTRA_CALLSTATE", 0));
		assertEquals(200, last("CALLSTATE_CHANGED").getIntExtra("EXTRA_STATUS", 0));
		int rejected = PJSIPWrapper.incomingCall(accountId(), "sip:301@sip.example.org", 0);
		service.rejectCall(rejected);
		assertEquals(486, last("CALLSTATE_CHANGED").getIntExtra("EXTRA_STATUS", 0));
		assertThrows(RemoteException.class, () -> service.acceptCall(rejected, false));

		// A blind transfer reports status 202; after joining two calls, neither id is known, so
		// both video modes read -1 and a repeat transfer throws.
		service.transferCall(answered, "sip:400@sip.example.org");
		assertEquals(202, last("CALLSTATE_CHANGED").getIntExtra("EXTRA_STATUS", 0));
		int first = service.makeCall("sip:201@sip.example.org", 0);
		int second = service.makeCall("sip:202@sip.example.org", 0);
		service.transferCalls(first, second);
		assertEquals(-1, service.getRemoteVideoMode(first));
		assertEquals(-1, service.getRemoteVideoMode(second));
		assertThrows(RemoteException.class, () -> service.transferCalls(first, second));
	}

	@Test
	public void conferenceAddsAndRemovesCalls() throws Exception {
		bind();
		register();
		int call = service.makeCall("sip:200@sip.example.org", 0);
		// Read once as the wrapper's live set; the later adds and removes show through this same
		// reference.
		Set<?> conference = (Set<?>) field(PJSIPWrapper.class, "conference");
		service.addToConference(call);
		assertTrue(conference.contains(call));
		service.removeFromConference(call);
		assertFalse(conference.contains(call));
	}

	@Test
	public void messagesAreSentAndShortBodiesPadded() throws Exception {
		bind();
		// Fails while unregistered; once registered, the one-character body k is stored as k plus
		// a space, with the account URI as sender.
		assertFalse(service.sendSms("sip:200@sip.example.org", "hello", "conv-1", "data-1"));
		register();
		assertTrue(service.sendSms("sip:200@sip.example.org", "k", "conv-1", "data-1"));
		List<?> messages = (List<?>) field(PJSIPWrapper.class, "sentMessages");
		assertEquals(Arrays.asList("\"Alice\" sip:100@sip.example.org:5080", "sip:200@sip.example.org", "k ", "conv-1", "data-1"),
				messages.get(messages.size() - 1));
	}

	@Test
	public void presenceIsPublishedSubscribedAndAnswered() throws Exception {
		bind();
		// Presence calls return 0 on success and 1 on failure, as when unregistered or when
		// unsubscribing a second time.
		assertEquals(1, service.publishPresence(1, "Online"));
		register();
		assertEquals(0, service.publishPresence(1, "Online"));
		assertEquals(0, service.subscribePresence("sip:200@sip.example.org", false));
		assertEquals(0, service.subscribePresence("sip:200@sip.example.org", true));
		assertEquals(1, service.subscribePresence("sip:200@sip.example.org", true));
		assertEquals(0, service.sendPresenceResponse("sip:200@sip.example.org", true));
	}

	@Test
	public void audioControlsReachTheStack() throws Exception {
		bind();
		service.setMuted(true);
		assertTrue(service.isMuted());
		service.setMuted(false);
		assertFalse(service.isMuted());
		service.setSpeakerOn(true);
		assertTrue(service.isSpeakerEnabled());
		service.setBluetoothEnabled(true);
		assertEquals(true, field(PJSIPAudio.class, "bluetooth"));
		// At 10, setting 10 again and raising both return false, while lowering returns true and
		// leaves 9.
		service.setVolume(10);
		assertFalse(service.setVolume(10));
		assertFalse(service.increaseVolume());
		assertTrue(service.decreaseVolume());
		assertEquals(9, field(PJSIPAudio.class, "volume"));
		// The int passed to setEchoCancellation is stored as echoCancelCallId.
		service.setEchoCancellation(3);
		assertEquals(3, field(PJSIPAudio.class, "echoCancelCallId"));
	}

	@Test
	public void tunnelAndCodecSettingsReachTheStack() throws Exception {
		bind();
		service.setTunnelIp("127.0.0.1");
		service.setTunnelPort(4443);
		service.setCodecPriority("opus/48000", 200);
		assertEquals("127.0.0.1", field(PJSIPWrapper.class, "tunnelIP"));
		assertEquals(4443, field(PJSIPWrapper.class, "tunnelPort"));
		assertEquals(200, ((Map<?, ?>) field(PJSIPWrapper.class, "codecPriorities")).get("opus/48000"));
		// Setting the tunnel IP and port alone does not turn the tunnel on.
		assertFalse(service.isTunnelEnabled());
		assertFalse(service.isNewTunnel());
	}

	@Test
	public void videoModesAndSdpOfACall() throws Exception {
		bind();
		register();
		// Video mode 1 on both ends, so the remote SDP carries a video media line and the local
		// one begins with the version line.
		int call = service.makeCall("sip:200@sip.example.org", 1);
		assertEquals(1, service.getLocalVideoMode(call));
		assertEquals(1, service.getRemoteVideoMode(call));
		assertTrue(service.getCallRemoteSdp(call).contains("m=video"));
		assertTrue(service.getCallLocalSdp(call).startsWith("v=0"));
		assertNull(service.getCallLocalSdp(-1));
		// The id one past the call is unknown and gives -1.
		assertEquals(-1, service.getLocalVideoMode(call + 1));
	}

	@Test
	public void stackEventsBecomeBroadcasts() throws Exception {
		bind();
		register();
		// Extras carry the stack's numbers unchanged: registration 200, then call state 5 with
		// status 200 and OK for the outgoing call.
		assertEquals(200, last("REGSTATE_CHANGED").getIntExtra("EXTRA_REGSTATE", 0));

		int call = service.makeCall("sip:200@sip.example.org", 0);
		Intent state = last("CALLSTATE_CHANGED");
		assertEquals(call, state.getIntExtra("EXTRA_CALL_ID", -1));
		assertEquals(5, state.getIntExtra("EXTRA_CALLSTATE", 0));
		assertEquals(200, state.getIntExtra("EXTRA_STATUS", 0));
		assertEquals("OK", state.getStringExtra("EXTRA_STATUS_INFO"));

		int incoming = PJSIPWrapper.incomingCall(accountId(), "sip:300@sip.example.org", 1);
		Intent ringing = last("INCOMING_CALL");
		assertEquals(incoming, ringing.getIntExtra("EXTRA_CALL_ID", -1));
		assertEquals("sip:300@sip.example.org", ringing.getStringExtra("EXTRA_URI"));
		assertEquals(1, ringing.getIntExtra("EXTRA_VIDEO_MODE", -1));
		service.acceptCall(incoming, true);
		assertEquals(incoming, last("CALLSTATE_CHANGED").getIntExtra("EXTRA_CALL_ID", -1));

		// The listener the service installed on the wrapper; calling it directly plays network
		// events without a real call flow.
		SipEventListener network = PJSIPWrapper.getListener();
		network.onMessageReceived("sip:300@sip.example.org", "text/plain", "hi", "msg-7");
		network.onMessageWaiting("Messages-Waiting: yes");
		network.onPresence("sip:300@sip.example.org", 1, "Online");
		network.onPresenceSubscriptionRequest("sip:301@sip.example.org");
		network.onMediaStateChanged(incoming, 1);
		network.onVideoModeChanged(incoming, 2);
		Intent message = last("MESSAGE_RECEIVED");
		assertEquals("sip:300@sip.example.org", message.getStringExtra("EXTRA_MESSAGE_FROM"));
		assertEquals("text/plain", message.getStringExtra("EXTRA_CONTENT_TYPE"));
		assertEquals("hi", message.getStringExtra("EXTRA_MESSAGE_BODY"));
		assertEquals("msg-7", message.getStringExtra("EXTRA_MESSAGE_ID"));
		assertEquals("Messages-Waiting: yes", last("MWI").getStringExtra("EXTRA_MESSAGE_BODY"));
		Intent presence = last("SIP_PRESENCE");
		assertEquals("sip:300@sip.example.org", presence.getStringExtra("EXTRA_URI"));
		assertEquals(1, presence.getIntExtra("EXTRA_STATUS", 0));
		assertEquals("Online", presence.getStringExtra("EXTRA_STATUS_INFO"));
		assertEquals("sip:301@sip.example.org", last("SIP_PRESENCE_SUBSCRIPTION_REQUEST").getStringExtra("EXTRA_URI"));
		assertEquals(1, last("MEDIASTATE_CHANGED").getIntExtra("EXTRA_MEDIA_STATE", 0));
		assertEquals(incoming, last("MEDIASTATE_CHANGED").getIntExtra("EXTRA_CALL_ID", -1));
		assertEquals(2, last("VIDEOMODE_CHANGED").getIntExtra("EXTRA_VIDEO_MODE", 0));
		assertEquals(incoming, last("VIDEOMODE_CHANGED").getIntExtra("EXTRA_CALL_ID", -1));
	}

	@Test
	public void confirmedCallSavesItsSdpInTheCache() throws Exception {
		bind();
		register();
		int call = service.makeCall("sip:200@sip.example.org", 1);
		// Named video plus the call id plus .sdp in the app's cache dir, so call 0 gives
		// video0.sdp; its bytes must equal the remote SDP in US-ASCII.
		File saved = new File(app.getCacheDir(), "video" + call + ".sdp");
		assertArrayEquals(service.getCallRemoteSdp(call).getBytes("US-ASCII"), Files.readAllBytes(saved.toPath()));
	}
}
