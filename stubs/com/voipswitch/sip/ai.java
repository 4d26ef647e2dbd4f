// Stand-in for the outside SIP client's event type, which can't be had here; the project reads
// none of its members.
package com.voipswitch.sip;

public class ai {
}
