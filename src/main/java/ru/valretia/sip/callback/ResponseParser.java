/*
 * SAX handler that fills a CallResponse from the code, text, account_state and guid elements,
 * matched by local name at any depth. startElement and endElement set and clear one flag per
 * element. characters writes into the field whose flag is set, so text from other elements is
 * ignored. startDocument creates the response, so each parse starts fresh.
 */
package ru.valretia.sip.callback;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX XML Parser for callback responses.
 */
public final class ResponseParser extends DefaultHandler {
  private CallResponse response;

  private boolean inCode;

  private boolean inText;

  private boolean inAccountState;

  private boolean inGuid;

  public final CallResponse getResponse() {
    // A reply without a code, or with code 0, counts as failed, as does one whose parsing never
    // began.
    if ((response != null) && (response.code != 0)) {
      return this.response;
    }
    return null;
  }


  @Override
  public final void characters(char ch[], int start, int length) {
    // The parser may hand an element's text over in several chunks; each one is appended.
    String chunk = new String(ch, start, length);
    if (inCode) {
      // Digits are joined onto the current value: chunks "10" then "3" give parseInt("010")=10,
      // then parseInt("103")=103. Non-digit text throws, and sendRequest catches it.
      response.code = Integer.parseInt(response.code + chunk);
    } else if (inText) {
      response.text = (response.text == null) ? chunk : response.text + chunk;
    } else if (inGuid) {
      response.guid = (response.guid == null) ? chunk : response.guid + chunk;
    } else if (inAccountState) {
      response.accountState = (response.accountState == null) ? chunk : response.accountState + chunk;
    }
  }

  @Override
  public final void endDocument() {
  }

  @Override
  public final void endElement(String namespaceUri, String localName, String qualifiedName) {
    if (localName.equals("code")) {
      inCode = false;
    } else if (localName.equals("text")) {
      inText = false;
    } else if (localName.equals("account_state")) {
      inAccountState = false;
    } else if (localName.equals("guid")) {
      inGuid = false;
    }
  }

  @Override
  public final void startDocument() {
    this.response = new CallResponse();
  }

  @Override
  public final void startElement(String namespaceUri, String localName, String qualifiedName,
                                 Attributes attributes) {
    if (localName.equals("code")) {
      inCode = true;
    } else if (localName.equals("text")) {
      inText = true;
    } else if (localName.equals("account_state")) {
      inAccountState = true;
    } else if (localName.equals("guid")) {
      inGuid = true;
    }
  }
}
