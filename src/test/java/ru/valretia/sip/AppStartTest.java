/*
 * Checks under Robolectric that a boot-completed broadcast starts SipService, that the service
 * starts the SIP stack once while any instance is live, and that the stack keeps the outbound
 * proxy it is given. Stack state is read from PJSIPWrapper's private static fields by reflection.
 */
package ru.valretia.sip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import com.voipswitch.pjsipwrapper.PJSIPWrapper;

import ru.valretia.sip.service.SipService;
import ru.valretia.sip.service.pjsip.PJSIPManager;

/**
 * The app's start in its host: boot start and the service's start-up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	/**
	 * Services a test leaves created; destroyed afterwards so the stack's static state does not
	 * carry into the next test.
	 */
	private final List<ServiceController<SipService>> running = new ArrayList<>();

	@After
	public void tearDown() {
		for (ServiceController<SipService> controller : running) {
			controller.destroy();
		}
	}

	@Test
	public void bootCompletedStartsSipService() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Broadcast delivery is queued on the main looper, and idling it runs the receiver before
		// the started service is read.
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(SipService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void serviceInitsStackOnceUntilDestroyed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<SipService> first = Robolectric.buildService(SipService.class).create();
		assertEquals("Valretia SIP/1.0 (Android 15)", wrapperField("userAgent"));
		assertEquals(1, initedBroadcasts(app));

		// A second create while the first is still alive must not start the stack again, so the
		// count stays at one.
		running.add(Robolectric.buildService(SipService.class).create());
		assertEquals(1, initedBroadcasts(app));

		// Destroying the first shuts the stack down even with another instance still created, so
		// the next create starts it afresh and a second broadcast follows.
		first.destroy();
		assertEquals(false, wrapperField("initialized"));
		running.add(Robolectric.buildService(SipService.class).create());
		assertEquals(true, wrapperField("started"));
		assertEquals(2, initedBroadcasts(app));
	}

	@Test
	public void stackStartsWithTheOutboundProxyGiven() throws Exception {
		PJSIPManager.setContext(RuntimeEnvironment.getApplication());
		PJSIPManager.init("proxy.example.org", false);
		try {
			// The bare host given to init is stored with a sip: scheme in front.
			assertEquals("sip:proxy.example.org", wrapperField("outboundProxy"));
		} finally {
			PJSIPManager.shutdown();
		}
	}

	private static long initedBroadcasts(Application app) {
		return shadowOf(app).getBroadcastIntents().stream()
				.filter(intent -> "ru.valretia.sip.SERVICE_INITED".equals(intent.getAction())).count();
	}

	private static Object wrapperField(String name) throws Exception {
		Field field = PJSIPWrapper.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}
}
