/* Stand-in for the common datasource plug-in's persistence error (not available). */
package com.lanronia.common.datasource.ui.preferences.support.persistence;

public class ReaderWriterException extends Exception {
	private static final long serialVersionUID = 1L;

	public ReaderWriterException(String message) {
		super(message);
	}
}
