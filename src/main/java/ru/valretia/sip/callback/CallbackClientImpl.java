/*
 * Client for a callback web service reached by HTTP GET, where each query carries either
 * credentials or a session guid plus a cmd. call, hangUp and end each start a thread (CallThread,
 * HangUpThread, EndThread). That thread builds its URL here, sends it through sendRequest and
 * updates login, password, guid and statusPoller, which those classes access directly. A build
 * method returns null when the guid state does not fit its command, and every caller treats null
 * as an error.
 */
package ru.valretia.sip.callback;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Public implementation of the callback client.
 */
public final class CallbackClientImpl implements CallbackClient {
  /**
   * Together with password, this is the pair last used, which CallThread compares to decide
   * whether to log in again.
   */
  String login;

  String password;

  /**
   * Session id from the first login reply; null means not logged in. CallThread sets it and
   * EndThread clears it.
   */
  String guid;

  /**
   * Iteration works on a snapshot, so a listener may add or remove listeners from inside a
   * callback without a ConcurrentModificationException.
   */
  CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();

  /**
   * Poller started after the last successful call; the worker threads stop it on error, hang-up or
   * end.
   */
  StatusPoller statusPoller;

  /** The base for all URLs sent in requests. */
  private final String baseUrl = "http://sip.provider.example/vsservices/callback.aspx?";

  /** URL-encodes a query parameter value; {@code null} is passed on as the text "null". */
  private static String encode(String value) {
    // A null number therefore appears as the literal text null in the query.
    if (value == null) {
      return "null";
    }
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // UTF-8 is a charset every Java platform must support, so this fallback is not reached in
      // practice.
      return value;
    }
  }

  /** Used internally by the call() method, but it could be potentially used also by other parts of code. */
  final URL buildConnectUrl(String srcNumber, String dstNumber, int limitFlag) {
    URL url = null;

    try {
      // Returns null before login; for example, guid abc and source "+7 123" give
      // ...guid=abc&cmd=connect&source=%2B7+123.
      if (guid != null) {
        url = new URL(baseUrl + "guid=" + guid + "&cmd=connect&source=" + encode(srcNumber)
            + "&dest=" + encode(dstNumber) + "&type=" + limitFlag);
      }
    } catch (MalformedURLException e) {
      return url;
    }

    return url;
  }

  /** Used internally by the call() method, but it could be potentially used also by other parts of code. */
  final URL buildLoginUrl(String login, String password, String srcNumber, String dstNumber,
      int limitFlag) {
    URL url = null;

    try {
      // Returns null once a guid is held, which is why CallThread ends the old session before
      // logging in again.
      if (guid == null) {
        url = new URL(baseUrl + "login=" + encode(login) + "&password=" + encode(password)
            + "&dest=" + encode(dstNumber) + "&source=" + encode(srcNumber) + "&type=" + limitFlag);
      }
    } catch (MalformedURLException e) {
      return url;
    }

    return url;
  }

  /**
   * Sends a HTTP request and parses the XML received in response.
   *
   * @param url
   *          URL of request destination
   * @return data received in response or {@code null} when the request or parsing failed
   */
  static CallResponse sendRequest(URL url) {
    // Created outside the try so its state is still returned after a failure; getResponse yields
    // null unless a nonzero code was parsed.
    ResponseParser rp = new ResponseParser();

    try {
      SAXParserFactory spf = SAXParserFactory.newInstance();
      spf.setNamespaceAware(true);
      SAXParser sp = spf.newSAXParser();
      XMLReader xr = sp.getXMLReader();

      try {
        // These settings stop the reader from loading external entities named in a reply; readers
        // that reject the settings keep their defaults.
        xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
        xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      } catch (SAXException e) {
        // The reader cannot switch these off; go on with its defaults.
      }

      xr.setContentHandler(rp);
      URLConnection connection = url.openConnection();
      // 5 * 1000 = 5000 ms each for connecting and reading, so a stalled server makes the request
      // fail.
      connection.setConnectTimeout(5 * 1000);
      connection.setReadTimeout(5 * 1000);
      InputStream in = connection.getInputStream();
      try {
        xr.parse(new InputSource(in));
      } finally {
        // Closing in finally releases the stream even when parsing throws.
        in.close();
      }
    } catch (IOException e) {
      // Failures leave the parser without a usable response.
    } catch (Exception e) {
      // Failures leave the parser without a usable response.
    }

    return rp.getResponse();
  }

  /** Used internally by the StatusPoller class, but it could be potentially used also by other parts of code. */
  final URL buildGetStatusUrl() {
    URL url = null;

    try {
      if (guid != null) {
        url = new URL(baseUrl + "guid=" + guid + "&cmd=getStatus");
      }
    } catch (MalformedURLException e) {
      return url;
    }

    return url;
  }

  /** Used internally by the HangUpThread class, but it could be potentially used also by other parts of code. */
  final URL buildHangUpUrl() {
    URL url = null;

    try {
      if (guid != null) {
        url = new URL(baseUrl + "guid=" + guid + "&cmd=hangUp");
      }
    } catch (MalformedURLException e) {
      return url;
    }

    return url;
  }

  /** Used internally by the EndThread class, but it could be potentially used also by other parts of code. */
  final URL buildEndUrl() {
    URL url = null;

    try {
      if (guid != null) {
        url = new URL(baseUrl + "guid=" + guid + "&cmd=end");
      }
    } catch (MalformedURLException e) {
      return url;
    }

    return url;
  }

  // Public methods

  @Override
  public final void call(String login, String password, String srcNumber, String dstNumber, int limitFlag) {
    CallThread callThread = new CallThread(this, login, password, srcNumber, dstNumber, limitFlag);
    callThread.start();
  }

  @Override
  public final void addListener(CallbackListener listener) {
    if (listener != null) {
      this.listeners.add(listener);
    }
  }

  @Override
  public final boolean isLoggedIn() {
    return (guid != null);
  }

  @Override
  public final void hangUp() {
    HangUpThread hangUpThread = new HangUpThread(this);
    hangUpThread.start();
  }

  @Override
  public final void removeListener(CallbackListener listener) {
    if (listener != null) {
      this.listeners.remove(listener);
    }
  }

  @Override
  public final void end() {
    EndThread endThread = new EndThread(this);
    endThread.start();
  }
}
