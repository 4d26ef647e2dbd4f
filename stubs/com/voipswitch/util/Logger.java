// Stand-in for the outside library's logger, which can't be had here: a line on standard output,
// so it runs on a plain JVM as well as on Android.
package com.voipswitch.util;

public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        System.out.println(message);
    }
}
