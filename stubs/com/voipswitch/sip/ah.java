// Stand-in for the outside SIP client, which can't be had here: it keeps its listeners
// (a adds, b removes) and passes a text to each of them.
package com.voipswitch.sip;

import java.util.concurrent.CopyOnWriteArrayList;

public class ah {
    private final CopyOnWriteArrayList<ak> listeners = new CopyOnWriteArrayList<>();

    public void a(ak listener) {
        listeners.add(listener);
    }

    public void b(ak listener) {
        listeners.remove(listener);
    }

    /** Passes a text to every listener. */
    public void a(String text) {
        for (ak listener : listeners) {
            listener.a(text);
        }
    }
}
