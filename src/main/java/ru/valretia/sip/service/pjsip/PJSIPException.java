/*
 * Checked exception carrying a failing PJSIPWrapper status or account error.
 */
package ru.valretia.sip.service.pjsip;

public final class PJSIPException extends Exception {
    public PJSIPException() {
    }

    public PJSIPException(String message) {
        super(message);
    }
}
