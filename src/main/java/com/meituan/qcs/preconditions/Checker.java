package com.meituan.qcs.preconditions;

import com.meituan.qcs.logger.Logger;

/**
 * Checks the preconditions of one class: a failed one is written to the app log.
 */
public final class Checker {

    private final String owner;

    Checker(String owner) {
        this.owner = owner;
    }

    /**
     * Logs the message under the tag when ok is false; returns ok.
     */
    public boolean check(boolean ok, String tag, String message) {
        if (!ok) {
            Logger.e(tag, owner + " precondition failed: " + message);
        }
        return ok;
    }
}
