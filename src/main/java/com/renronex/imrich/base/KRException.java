/*
 * Checked exception carrying an optional integer status code next to the usual message and cause.
 */
package com.renronex.imrich.base;

public class KRException extends Exception {

	private static final long serialVersionUID = -2623309261327598087L;

	/**
	 * Stays -1 unless a constructor taking statusCode is used.
	 */
	private int statusCode = -1;

	public KRException(Exception cause) {
		super(cause);
	}

	public KRException(String msg) {
		super(msg);
	}

	public KRException(String msg, int statusCode) {
		super(msg);
		this.statusCode = statusCode;
	}

	public KRException(String msg, Exception cause) {
		super(msg, cause);
	}

	public KRException(String msg, Exception cause, int statusCode) {
		super(msg, cause);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return this.statusCode;
	}
}
