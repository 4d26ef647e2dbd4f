/*
 * Holds the values ResponseParser reads from one service reply; toString joins them into a single
 * line.
 */
package ru.valretia.sip.callback;

/**
 * Data transfer object to abstract XML response.
 */
final class CallResponse {
  /**
   * Stays 0 when no code element was read, and getResponse then returns null.
   */
  public int code;

  public String text;

  public String accountState;

  public String guid;

  /** Only a friendly toString implementation that collects all interesting data from this DTO. */
  @Override
  public final String toString() {
    return ("code=" + code + " text=\"" + text + "\" accountState=" + accountState + " guid=" + guid);
  }
}
