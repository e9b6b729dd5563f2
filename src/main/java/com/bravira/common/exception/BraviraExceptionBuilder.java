package com.bravira.common.exception;

/**
 * Base of the builders that turn a library's error codes into exceptions. createException stores
 * the exception for a code in the exception field, or null when the code is no error.
 */
public abstract class BraviraExceptionBuilder {

	protected BraviraException exception;

	public abstract void createException(int error);
}
