// Stand-in for the outside library's settings class, which can't be had here: the app's settings
// in its SharedPreferences ("settings"). load* read a group into memory for the getters; auto
// start is read at once and is on unless set off.
package com.voipswitch.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {
    private final SharedPreferences preferences;
    private String sipServerAddress;
    private int connectionMode;
    private String tunnelAddress;
    private String httpTunnelAddress;
    private boolean codecEnabled;

    public Settings(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean isAutoStartEnabled() {
        return preferences.getBoolean("auto_start", true);
    }

    public void loadAccount() {
        sipServerAddress = preferences.getString("sip_server", "");
    }

    public void loadNetwork() {
        connectionMode = preferences.getInt("connection_mode", 0);
        tunnelAddress = preferences.getString("tunnel_address", "");
        httpTunnelAddress = preferences.getString("http_tunnel_address", "");
    }

    public void loadMedia() {
        codecEnabled = preferences.getBoolean("codec_enabled", false);
    }

    public String getSipServerAddress() {
        return sipServerAddress;
    }

    public int getConnectionMode() {
        return connectionMode;
    }

    public String getTunnelAddress() {
        return tunnelAddress;
    }

    public String getHttpTunnelAddress() {
        return httpTunnelAddress;
    }

    public boolean isCodecEnabled() {
        return codecEnabled;
    }
}
