/*
 * Localized strings for the database-level property page, filled into the public fields by NLS
 * when the class loads.
 */
package com.lanronia.talon.sqlfilter.manager.ui.properties.dbexplorer;

import org.eclipse.osgi.util.NLS;

final public class ETMessages extends NLS {
	private static final String BUNDLE_NAME = ETMessages.class.getName();
	
	static {
		// The bundle name is this class's fully qualified name, so the properties file is found
		// under that name.
		NLS.initializeMessages(BUNDLE_NAME, ETMessages.class);
	}

	private ETMessages() {
		// Do not instantiate
	}

	public static String ETDbLevelSQLFilterPropertyPage_0;
	public static String ETDbLevelSQLFilterPropertyPage_1;
	public static String ETDbLevelSQLFilterPropertyPage_2;
}
