/*
 * Plain checked exception for listener failures, with or without a wrapped cause; it carries no
 * numeric error code.
 */
package com.bravira.imaging.capturing.exception;

public class ListenerException extends Exception {

    private static final long serialVersionUID = -6585250136205181666L;

    public ListenerException(final String message, final Exception exp) {
	super(message, exp);
    }

    public ListenerException(final String message) {
	super(message);
    }
}
