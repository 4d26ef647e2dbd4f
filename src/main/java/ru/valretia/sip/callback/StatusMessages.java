/*
 * Turns a numeric service code into a fixed English description, which listeners receive through
 * onError or onStatusChanged.
 */
package ru.valretia.sip.callback;

/**
 * A class providing message descriptions for response codes received in responses. Codes without a
 * description are reported as "Unknown".
 */
public final class StatusMessages {
  /**
   * Describes response code (takes raw response code and transforms it into English description).
   *
   * @param code
   *          the response code to describe
   * @return the English description of the code
   */
  protected static String describeStatus(int code) {
    String t;

    switch (code) {
      // Codes 100 to 104 answer login and connect requests; CallThread treats 100 and 103 as
      // success and sends the others to onError.
      case 100:
        t = "OK";
        break;
      case 101:
        t = "Failed";
        break;
      case 102:
        t = "Autorization Failed";
        break;
      case 103:
        t = "Login success";
        break;
      case 104:
        t = "Wrong Parameters";
        break;
      // The small codes are call progress states from getStatus polling; StatusPoller reports 2
      // and 4 and then ends the session.
      case 2:
        t = "Login incorrect";
        break;
      case 9:
        t = "Clients connected";
        break;
      case 10:
        t = "Busy";
        break;
      case 11:
        t = "No answer";
        break;
      case 12:
        t = "Call has been rejected";
        break;
      case 16:
        t = "Insufficient funds";
        break;
      case 17:
        t = "Call ended because of insufficient funds";
        break;
      case 24:
        t = "Wrong source number";
        break;
      case 25:
        t = "Wrong destination number";
        break;
      case 26:
        t = "Destination is alerting";
        break;
      case 27:
        t = "Source is alerting";
        break;
      case 28:
        t = "Source number connected";
        break;
      case 29:
        t = "Destination number connected";
        break;
      case 3:
        t = "User registered successful";
        break;
      case 30:
        t = "Destination number ended the call";
        break;
      case 31:
        t = "Source number ended the call";
        break;
      case 32:
        t = "Source number has insufficient funds";
        break;
      case 33:
        t = "Destination number has insufficient funds";
        break;
      case 4:
        t = "Hang up";
        break;
      // Any unlisted code gives "Unknown"; 105 never reaches here from StatusPoller, which ignores
      // it.
      default:
        t = "Unknown";
    }

    return t;
  }
}
