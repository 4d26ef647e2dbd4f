package ru.valretia.sip.callback;

/**
 * Public interface of the callback client.
 * <p>
 * <b>Usage:</b>
 * <ul>
 * <li>Add listeners to be notified about call progress.
 * <li>Call {@link #call}.
 * </ul>
 * </p>
 */
public interface CallbackClient {
  /**
   * Requests a call to be made, logging in to the service first when needed.
   *
   * @param login
   *          user's login for callback service provider
   * @param password
   *          user's password for callback service provider
   * @param srcNumber
   *          source phone number to call
   * @param dstNumber
   *          destination phone number to call
   * @param limitFlag
   *          call type passed on to the service
   */
  void call(String login, String password, String srcNumber, String dstNumber, int limitFlag);
  /**
   * Adds a new event listener to request status updates from callback service.
   *
   * @param listener
   *          the listener to be added
   */
  void addListener(CallbackListener listener);

  /**
   * Returns a value indicating if this client has logged in to the Callback service (by
   * checking whether the GUID identifier has been obtained) or not.
   *
   * @return {@code true} when this client holds a guid, {@code false} otherwise.
   */
  boolean isLoggedIn();

  /**
   * Requests the service to hang up the call. The request is sent asynchronously.
   */
  void hangUp();

  /**
   * Removes an event listener from the callback, thus, denying it any further notifications.
   *
   * @param listener
   *          the listener to be removed from callback
   */
  void removeListener(CallbackListener listener);

  /**
   * Requests the service to end the session. The request is sent asynchronously.
   */
  void end();
}
