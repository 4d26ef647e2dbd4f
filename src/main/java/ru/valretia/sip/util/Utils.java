/*
 * Static helpers that read facts about the installed app through the running application instance;
 * the class cannot be instantiated.
 */
package ru.valretia.sip.util;

import android.content.pm.PackageManager;

import ru.valretia.sip.VippieApplication;

/**
 * Helpers shared by the app
 *
 */
public final class Utils {
	private Utils() {
	}

	/**
	 * The app's versionName from the package manager, or null when the package is not found.
	 */
	public static String getAppVersion() {
		// Needs VippieApplication.onCreate to have run, since getInstance returns the instance set
		// there.
		VippieApplication app = VippieApplication.getInstance();
		try {
			return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
