package com.lanronia.talon.sqlfilter.manager;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The activator of the SQL filter manager plug-in. The framework creates the single instance.
 */
public class ETSQLFilterManagerPlugin extends AbstractUIPlugin {

	private static ETSQLFilterManagerPlugin plugin;

	public ETSQLFilterManagerPlugin() {
		plugin = this;
	}

	/**
	 * @return the instance the framework created, or null before it did
	 */
	public static ETSQLFilterManagerPlugin getDefault() {
		return plugin;
	}
}
