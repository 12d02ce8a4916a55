/*
 * Unchecked exception that logs itself through Timber when it is constructed.
 */
package com.velnevio.mydefaultpname.reporting;

import timber.log.Timber;

/**
 * An unexpected state worth reporting: the message is logged as an error when the exception is
 * made, so constructing it records the problem even when it is never thrown.
 */
public class ReportingException extends RuntimeException {

    public ReportingException(String message) {
        super(message);
        // Passing this gives the log the stack trace of the place where the exception was made.
        Timber.e(this, message);
    }
}
