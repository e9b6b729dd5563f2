package com.bravira.common.exception;

/**
 * Checked exception of the Bravira libraries: a message together with the library's error code.
 */
public class BraviraException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int error;

	public BraviraException(final int error, final String message) {
		super(message);
		this.error = error;
	}

	public int getError() {
		return error;
	}
}
