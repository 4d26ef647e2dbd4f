/*
 * Implemented by ListenerRegistry, which hands its forwarder to the SIP client only while it holds
 * listeners.
 */
package ru.valretia.sip.events;

public interface SipEventSource {
  /**
   * Adds a new event listener to the event source.
   *
   * @param listener
   *          the listener to be added
   */
  void addListener(SipEventListener listener);

  /**
   * Removes an event listener from the event source.
   *
   * @param listener
   *          the listener to be removed
   */
  void removeListener(SipEventListener listener);
}
