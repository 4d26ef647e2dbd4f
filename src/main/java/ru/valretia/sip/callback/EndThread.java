/*
 * Ends the session: it sends the end command, clears the guid whatever the reply, stops the status
 * poller and fires onCallEnded. With no guid there is no URL, so it only stops the poller and
 * reports onError(null). CallThread also runs it synchronously to drop an old session before a new
 * login.
 */
package ru.valretia.sip.callback;

import java.net.URL;
import java.util.Iterator;

/**
 * End thread implementation.
 */
final class EndThread extends Thread {
  final CallbackClientImpl owner;

  EndThread(CallbackClientImpl owner) {
    super();

    this.owner = owner;
  }

  @Override
  public final void run() {
    URL url = owner.buildEndUrl();

    if (url != null) {
      CallbackClientImpl.sendRequest(url);

      owner.guid = null;

      if (owner.statusPoller != null) {
        owner.statusPoller.stop();
      }

      Iterator it = owner.listeners.iterator();
      CallbackListener listener;

      while (it.hasNext()) {
        listener = (CallbackListener)it.next();
        listener.onCallEnded();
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
