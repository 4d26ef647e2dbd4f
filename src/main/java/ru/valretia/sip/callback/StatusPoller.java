/*
 * While a call is active, polls the service for its status every 500 ms on a thread of its own.
 * Each cycle sleeps, checks the running flag and builds a getStatus URL from the owner's guid.
 * Every code except 105 is then passed to listeners as onStatusChanged. After codes 2 and 4 it
 * calls owner.end(), whose EndThread stops owner.statusPoller. A missing URL or failed reply stops
 * polling and reports onError(null).
 */
package ru.valretia.sip.callback;

import java.net.URL;
import java.util.Iterator;

/**
 * Thread checking the status of callback session.
 */
final class StatusPoller implements Runnable {
  final CallbackClientImpl owner;

  private boolean running;

  StatusPoller(CallbackClientImpl owner) {
    this.owner = owner;
  }

  public final void stop() {
    this.running = false;
  }

  @Override
  public final void run() {
    this.running = true;

    URL url;
    CallResponse rs;

    while (true) {
      try {
        // An interrupt only shortens the wait; the running check below still decides whether to go
        // on.
        Thread.sleep(500);
      } catch (InterruptedException e) {
      }

      // Checked after the sleep, so a stop() made during the wait ends the loop before the next
      // request.
      if (!this.running) {
        return;
      }

      url = owner.buildGetStatusUrl();
      if (url != null) {
        rs = CallbackClientImpl.sendRequest(url);

        if (rs != null) {
          Iterator it;
          CallbackListener listener;

          switch (rs.code) {
            case 105:
              // Nothing to report
              break;

            case 2:
            case 4:
              // Report the status, then end the session
              it = owner.listeners.iterator();

              while (it.hasNext()) {
                listener = (CallbackListener)it.next();
                listener.onStatusChanged(StatusMessages.describeStatus(rs.code));
              }

              // end() only starts an EndThread and returns, so this loop keeps going until that
              // thread calls stop().
              owner.end();
              break;

            default:
              it = owner.listeners.iterator();

              while (it.hasNext()) {
                listener = (CallbackListener)it.next();
                listener.onStatusChanged(StatusMessages.describeStatus(rs.code));
              }
          }
        } else {
          com.voipswitch.util.a.b("Callback: StatusChecker: unexpected thread exit: rs==null");
          // The loop ends at the running check after the next sleep, so no further request is
          // sent.
          this.running = false;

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
      } else {
        com.voipswitch.util.a.b("Callback: StatusChecker: unexpected thread exit: url==null");
        this.running = false;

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
}
