// Stand-in for the outside SIP client's listener type, which can't be had here: an event, or a
// text the client passes on.
package com.voipswitch.sip;

public interface ak {
    void a(ai event);

    void a(String text);
}
