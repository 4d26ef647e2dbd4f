/*
 * Handed to the SIP client by ListenerRegistry; its a(String) passes the string on as onMessage to
 * every SipEventListener in the registry's set.
 */
package ru.valretia.sip.events;

import com.voipswitch.sip.ai;
import com.voipswitch.sip.ak;

import java.util.Iterator;

final class ForwardingListener implements ak {
  final ListenerRegistry owner;
  ForwardingListener(ListenerRegistry owner) {
    this.owner = owner;
  }

  @Override
  public final void a(ai event) {

  }

  @Override
  public final void a(String from) {
    Iterator it = owner.listeners.iterator();
    SipEventListener listener;
        while (it.hasNext()) {
          listener = (SipEventListener)it.next();
          listener.onMessage(from);
        }
  }
}
