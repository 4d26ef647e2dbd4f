/*
 * Receives each string ForwardingListener gets from the SIP client.
 */
package ru.valretia.sip.events;

public interface SipEventListener {
  /**
   * This event is fired with the text the SIP client passes on to its listeners.
   *
   * @param from
   *          the text reported by the SIP client
   */
  public void onMessage(String from);
}
