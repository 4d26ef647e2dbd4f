/*
 * Sends the hang-up command for the current guid without checking the reply, then stops and drops
 * the status poller and fires onHangUp. The guid is kept, so a later call can reuse the session
 * with a connect request. With no guid there is no URL, so it only stops the poller and reports
 * onError(null).
 */
package ru.valretia.sip.callback;

import java.net.URL;
import java.util.Iterator;

/**
 * Hang up thread implementation.
 */
final class HangUpThread extends Thread {
  final CallbackClientImpl owner;

  HangUpThread(CallbackClientImpl owner) {
    super();

    this.owner = owner;
  }

  @Override
  public final void run() {
    URL url = owner.buildHangUpUrl();

    if (url != null) {
      CallbackClientImpl.sendRequest(url);

      if (owner.statusPoller != null) {
        owner.statusPoller.stop();
      }
      owner.statusPoller = null;

      Iterator it = owner.listeners.iterator();
      CallbackListener listener;

      while (it.hasNext()) {
        listener = (CallbackListener)it.next();
        listener.onHangUp();
      }
    } else {
      if (owner.statusPoller != null) {
        owner.statusPoller.stop();
      }

      Iterator it = owner.listeners.iterator();
      CallbackListener listener;

      while (it.hasNext()) {
        listener = (CallbackListener)it.next();
        listener.onError(null);
      }
    }
  }
}
