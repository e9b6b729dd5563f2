package com.bravira.common;

/**
 * An object that holds native resources until dispose is called.
 */
public interface IDisposable {

	void dispose();
}
