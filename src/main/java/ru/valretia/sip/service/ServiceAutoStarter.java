package ru.valretia.sip.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.valretia.sip.VippieApplication;

/**
 * Starts the SIP service when auto start is enabled, otherwise exits the process
 *
 */
public class ServiceAutoStarter extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(VippieApplication.getSettings().isAutoStartEnabled()) {
			VippieApplication.startSipService();
		}else {
			System.exit(0);
		}
	}
}
