/*
 * Runs CallbackClientImpl against a local CallbackService that all HTTP reaches through the JVM
 * proxy properties, and records every listener event as a string in a queue so the order can be
 * asserted. Covers a full call cycle with reuse of a login, the poller ending the session when the
 * far end hangs up, and failures turned into onError events.
 */
package ru.valretia.sip.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import example.provider.CallbackService;

/**
 * Callback calls against the stand-in callback service, reached through the JVM's proxy
 * setting.
 */
public class CallbackClientTest {
  /**
   * The two accounts the server accepts; any other password fails login.
   */
  private final CallbackService server = new CallbackService(Map.of("alice", "secret", "bob", "hunter2"));

  private final CallbackClientImpl client = new CallbackClientImpl();

  /**
   * Events can arrive from the poller's thread; the blocking queue hands them over and lets next()
   * wait for them.
   */
  private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

  private static final class Recorder implements CallbackListener {
    final BlockingQueue<String> events;

    Recorder(BlockingQueue<String> events) {
      this.events = events;
    }

    @Override
    public void onCallConnected() {
      events.add("connected");
    }

    @Override
    public void onStatusChanged(String statusMessage) {
      events.add("status:" + statusMessage);
    }

    @Override
    public void onHangUp() {
      events.add("hangUp");
    }

    @Override
    public void onError(String errorMessage) {
      events.add("error:" + errorMessage);
    }

    @Override
    public void onCallEnded() {
      events.add("ended");
    }
  }

  @Before
  public void setUp() throws Exception {
    server.start();
    // Set after start so the server's port is known; requests that honour the JVM proxy properties
    // then reach the local server.
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    client.addListener(new Recorder(events));
  }

  @After
  public void tearDown() {
    server.stop();
    // Cleared so later tests in the same JVM do not route to a stopped server's port.
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
  }

  private String next() throws InterruptedException {
    // Waits up to ten seconds and gives null on timeout, which then fails the equals check instead
    // of hanging.
    return events.poll(10, TimeUnit.SECONDS);
  }

  /** Status events come from the poller; a request made right after one is 500 ms from the next poll. */
  private void expectStatusWalk() throws InterruptedException {
    assertEquals("status:Source is alerting", next());
    assertEquals("status:Clients connected", next());
  }

  @Test
  public void callReportsStatusesHangsUpReconnectsAndEnds() throws Exception {
    client.call("alice", "secret", "+4930100", "4930200", 0);
    assertEquals("connected", next());
    assertTrue(client.isLoggedIn());
    expectStatusWalk();
    client.hangUp();
    assertEquals("hangUp", next());

    // Same account again, so the login count stays at 1 and the existing session is reused.
    client.call("alice", "secret", "+4930100", "4930201", 0);
    assertEquals("connected", next());
    assertEquals(1, server.getLogins());
    expectStatusWalk();

    // A different account: the old session ends first ("ended" before "connected") and a second
    // login follows.
    client.call("bob", "hunter2", "+4930300", "4930202", 0);
    assertEquals("ended", next());
    assertEquals("connected", next());
    assertEquals(2, server.getLogins());
    expectStatusWalk();

    client.end();
    assertEquals("ended", next());
    assertFalse(client.isLoggedIn());
  }

  @Test
  public void pollerEndsTheSessionWhenTheFarEndHangsUp() throws Exception {
    client.call("alice", "secret", "+4930100", "4930200", 0);
    assertEquals("connected", next());
    // Sends the hang-up request straight to the server, outside the client's own state, to play
    // the far end hanging up.
    CallbackClientImpl.sendRequest(client.buildHangUpUrl());
    assertEquals("status:Hang up", next());
    assertEquals("ended", next());
    assertFalse(client.isLoggedIn());
  }

  @Test
  public void failuresReachListenersAsErrors() throws Exception {
    BlockingQueue<String> removedEvents = new LinkedBlockingQueue<>();
    Recorder removed = new Recorder(removedEvents);
    client.addListener(removed);
    // Removed right after adding, so removedEvents must stay empty through every failure below.
    client.removeListener(removed);

    client.call("alice", "wrong", "+4930100", "4930200", 0);
    assertEquals("error:Login incorrect", next());
    assertFalse(client.isLoggedIn());

    // With no session, hangUp and end each report an error whose message is null.
    client.hangUp();
    assertEquals("error:null", next());
    client.end();
    assertEquals("error:null", next());

    // Binding port 0 and then closing frees a port that nothing listens on, so the next call's
    // connection fails.
    try (ServerSocket closed = new ServerSocket(0)) {
      System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
    }
    client.call("alice", "secret", "+4930100", "4930200", 0);
    assertEquals("error:null", next());
    assertNull(removedEvents.poll());
  }
}
