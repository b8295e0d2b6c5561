/*
 * Pairs an ActionResult with an int code that is meant to hold stateDone, stateRunning or
 * stateFailed. ActionSubscriberIndex registers it as the event type received by
 * actionExecuteResult.
 */
package com.didi.map.sdk.assistant.action;

import com.didi.map.sdk.assistant.net.action.ActionResult;

public class ActionOutcome {

    public static final int stateDone = 1;

    public static final int stateRunning = 2;

    public static final int stateFailed = 3;

    public ActionResult result;

    /**
     * The constructor does not check this value against the three state constants.
     */
    public int code;

    public ActionOutcome(ActionResult result, int code) {
        this.result = result;
        this.code = code;
    }
}
