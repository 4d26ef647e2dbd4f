// Stand-in for the audio device of the native SIP stack, which can't be had here: it keeps the
// audio state in memory. Volume runs 0..10; up, down and set answer whether it changed.
package com.voipswitch.pjsipwrapper;

public final class PJSIPAudio {
    private static boolean muted;
    private static boolean speaker;
    private static boolean bluetooth;
    private static int volume = 5;
    private static int echoCancelCallId = -1;

    private PJSIPAudio() {
    }

    public static void setMute(boolean mute) {
        muted = mute;
    }

    public static boolean isMuted() {
        return muted;
    }

    public static void setSpeaker(boolean on) {
        speaker = on;
    }

    public static boolean isSpeakerEnable() {
        return speaker;
    }

    public static void setBluetoothEnable(boolean enable) {
        bluetooth = enable;
    }

    public static boolean incVolume() {
        return setVolume(volume + 1);
    }

    public static boolean decVolume() {
        return setVolume(volume - 1);
    }

    public static boolean setVolume(int level) {
        if (level < 0 || level > 10 || level == volume) {
            return false;
        }
        volume = level;
        return true;
    }

    public static void setAEC(int callId) {
        echoCancelCallId = callId;
    }
}
