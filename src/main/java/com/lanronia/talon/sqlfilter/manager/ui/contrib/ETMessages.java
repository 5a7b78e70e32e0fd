/*
 * Exposes message strings as static fields that NLS fills from the named bundle when the class
 * first loads.
 */
package com.lanronia.talon.sqlfilter.manager.ui.contrib;

import org.eclipse.osgi.util.NLS;

public class ETMessages extends NLS {
	/**
	 * NLS matches bundle keys to these fields by name.
	 */
	private static final String BUNDLE_NAME = "com.lanronia.talon.sqlfilter.manager.ui.contrib.ETMessages"; //$NON-NLS-1$
	public static String ETFilterProvider_0;
	public static String ETFilterProvider_1;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, ETMessages.class);
	}

	private ETMessages() {
	}
}
