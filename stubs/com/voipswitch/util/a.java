// Stand-in for the outside library's short-named log helper, which can't be had here.
package com.voipswitch.util;

public final class a {
    private a() {
    }

    public static void b(String message) {
        Logger.log(message);
    }
}
