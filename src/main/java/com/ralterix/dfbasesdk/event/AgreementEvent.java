/*
 * Carries one immutable agree value; the no-argument form stands for a page released without an
 * answer.
 */
package com.ralterix.dfbasesdk.event;

/**
 * Agreement answer of a page: the H5 "agree" value, or the plain event (agree 0) when the page
 * is released without one.
 */
public class AgreementEvent {
    public final int agree;

    public AgreementEvent() {
        this(0);
    }

    public AgreementEvent(int agree) {
        this.agree = agree;
    }
}
