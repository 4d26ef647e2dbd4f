/*
 * Events fired from the client's worker threads, never from the thread that called call, hangUp or
 * end.
 */
package ru.valretia.sip.callback;

/**
 * onError receives null when there was no URL or no usable reply, otherwise the description of the
 * returned code.
 */
public interface CallbackListener {
  /** This event is fired when the service has accepted the call request. */
  void onCallConnected();

  /**
   * This event notifies about all other callback status changes.
   *
   * @param statusMessage
   *          Brief status message describing what has changed.
   */
  void onStatusChanged(String statusMessage);

  /** This event is fired after a hang up request has been sent. */
  void onHangUp();

  /** This event has been fired when callback action has failed. */
  void onError(String errorMessage);

  /** This event is fired after the session has been ended. */
  void onCallEnded();
}
