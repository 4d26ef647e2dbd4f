/*
 * Carries out one call request on its own thread, reading and writing the shared fields of a
 * CallbackClientImpl. It copies its credentials into the owner. If they differ, or no guid is held
 * yet, it ends any old session and builds a login URL; otherwise it reuses the guid with a connect
 * URL. A reply code of 100 or 103 fires onCallConnected and starts a new StatusPoller thread. Any
 * other code, a failed request or a missing URL stops the current poller and fires onError.
 */
package ru.valretia.sip.callback;

import java.net.URL;
import java.util.Iterator;

/**
 * Call thread implementation.
 */
final class CallThread extends Thread {
  final CallbackClientImpl owner;

  final String login;

  final String password;

  final String source;

  final String destination;

  final int type;

  CallThread(CallbackClientImpl owner, String login, String password, String source, String destination, int type) {
    super();

    this.owner = owner;
    this.login = login;
    this.password = password;
    this.source = source;
    this.destination = destination;
    this.type = type;
  }

  @Override
  public final void run() {
    // A null login or password on either side always counts as changed, so a new login is made.
    boolean hasChanged = false;
    URL url = null;

    if ((owner.login == null) || !(owner.login.equals(this.login))) {
      owner.login = this.login;
      hasChanged = true;
    }

    if ((owner.password == null) || !(owner.password.equals(this.password))) {
      owner.password = this.password;
      hasChanged = true;
    }

    if ((owner.guid == null) || (hasChanged)) {
      if (owner.guid != null) {
        // run() is called directly, not start(), so the guid is cleared before buildLoginUrl
        // checks it; buildLoginUrl returns null while a guid is held.
        new EndThread(owner).run();
      }

      url = owner.buildLoginUrl(this.login, this.password, this.source, this.destination, this.type);
    } else {
      url = owner.buildConnectUrl(this.source, this.destination, this.type);
    }

    if (url != null) {
      CallResponse rs = CallbackClientImpl.sendRequest(url);

      if (rs != null) {
        // Only a login reply sets the guid; after a connect request the existing guid is kept.
        if (owner.guid == null) {
          owner.guid = rs.guid;
        }

        if ((rs.code == 103) || (rs.code == 100)) {
          Iterator it = owner.listeners.iterator();
          CallbackListener listener;

          while (it.hasNext()) {
            listener = (CallbackListener)it.next();
            listener.onCallConnected();
          }

          owner.statusPoller = new StatusPoller(owner);
          new Thread(owner.statusPoller).start();
        } else {
          if (owner.statusPoller != null) {
            owner.statusPoller.stop();
          }

          Iterator it = owner.listeners.iterator();
          CallbackListener listener;

          while (it.hasNext()) {
            listener = (CallbackListener)it.next();
            listener.onError(StatusMessages.describeStatus(rs.code));
          }
        }
      } else {
        if (owner.statusPoller != null) {
          owner.statusPoller.stop();
        }

        Iterator it = owner.listeners.iterator();
        CallbackListener listener;

        while (it.hasNext()) {
          listener = (CallbackListener)it.next();
          // No reply code exists here, so listeners get null instead of a description.
          listener.onError(null);
        }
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
