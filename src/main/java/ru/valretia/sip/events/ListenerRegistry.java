/*
 * Keeps SipEventListeners and one ForwardingListener, passing the forwarder to client.a when the
 * first listener arrives and to client.b once the set is empty again.
 */
package ru.valretia.sip.events;

import com.voipswitch.sip.ah;
import com.voipswitch.sip.ak;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry implements SipEventSource {
  private ak forwarder = new ForwardingListener(this);

  CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();

  /**
   * Stops the forwarder from being passed twice; with a null client nothing is passed and
   * listeners only collect.
   */
  private boolean registered = false;

  private ah client;

  public ListenerRegistry(ah client) {
    this.client = client;
  }

  @Override
  public final void addListener(SipEventListener listener) {
    if (listener != null) {
      listeners.add(listener);

      if ((client != null) && (registered == false)) {
        client.a(forwarder);
        registered = true;
      }
    }
  }

  @Override
  public final void removeListener(SipEventListener listener) {
    if (listener != null) {
      listeners.remove(listener);

      if ((client != null) && (registered)
          && (listeners.size() == 0)) {
        client.b(forwarder);
        registered = false;
      }
    }
  }
}
