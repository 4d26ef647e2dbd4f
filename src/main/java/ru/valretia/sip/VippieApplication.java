/*
 * Keeps the one Application object in a static field once the platform creates it, builds its
 * Settings a single time, and gives static access to both, plus a shortcut that starts SipService.
 */
package ru.valretia.sip;

import android.app.Application;
import android.content.Intent;

import com.voipswitch.settings.Settings;

import ru.valretia.sip.service.SipService;

/**
 * Application class: keeps the running instance and its settings
 *
 */
public class VippieApplication extends Application {
	private static VippieApplication instance;

	private Settings settings;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before initialize, which reads instance; every static getter here also needs
		// onCreate to have run first.
		instance = this;
		initialize();
	}

	public static VippieApplication getInstance() {
		return instance;
	}

	public static Settings getSettings() {
		return instance.settings;
	}

	/**
	 * One-time set-up; later calls keep the settings the first one made.
	 */
	public static void initialize() {
		if (instance.settings == null) {
			instance.settings = new Settings(instance);
		}
	}

	public static void startSipService() {
		instance.startService(new Intent(instance, SipService.class));
	}
}
