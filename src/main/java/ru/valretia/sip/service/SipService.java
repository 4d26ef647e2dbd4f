/*
 * Hosts the SIP stack as an Android service and hands out a PJSIPServiceStub as its binder.
 * onCreate loads settings, sets tunnel addresses when needed, then initializes the application and
 * PJSIPManager once per process; onDestroy shuts the manager down and clears the guard.
 */
package ru.valretia.sip.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.voipswitch.pjsipwrapper.PJSIPWrapper;
import com.voipswitch.settings.Settings;
import com.voipswitch.util.Logger;

import ru.valretia.sip.VippieApplication;
import ru.valretia.sip.service.pjsip.PJSIPException;
import ru.valretia.sip.service.pjsip.PJSIPManager;
import ru.valretia.sip.service.pjsip.PJSIPServiceStub;

/**
 * Service class
 *
 */
public class SipService extends Service {
	/**
	 * Static, so the guard outlives single service instances in the process; it is set only after
	 * PJSIPManager.init succeeds.
	 */
	private static boolean initialized = false;

	private final PJSIPServiceStub binder = new PJSIPServiceStub();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		PJSIPManager.setContext(this);
		try {
			if (!initialized) {
				Settings settings = VippieApplication.getSettings();
				settings.loadAccount();
				settings.loadNetwork();
				settings.loadMedia();
				boolean codecEnabled = settings.isCodecEnabled();
				// Tunnel addresses are resolved and handed to the wrapper before PJSIPManager.init
				// runs.
				if (PJSIPManager.isTunnelEnabled() && PJSIPManager.isNewTunnel()) {
					PJSIPWrapper.setTunnelAddresses(PJSIPManager.resolveHost(settings.getTunnelAddress()), 1350, PJSIPManager.resolveHost(settings.getHttpTunnelAddress()), 8080, PJSIPManager.resolveHost(settings.getSipServerAddress()), 5060);
				}
				VippieApplication.initialize();

				PJSIPManager.init(null, codecEnabled);
				initialized = true;
				sendBroadcast(new Intent("ru.valretia.sip.SERVICE_INITED"));
			} else {
				Logger.log("SipService: Already inited");
			}
		} catch (PJSIPException e) {
			// On failure the flag stays false and no broadcast goes out, so the next onCreate
			// tries again.
			return;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			PJSIPManager.shutdown();
			// Cleared only after a successful shutdown; if shutdown throws, a later onCreate skips
			// initialization.
			initialized = false;
		} catch (PJSIPException e) {
			return;
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
}
