/* Stand-in for the common datasource SQL filter plug-in's activator (not available). */
package com.lanronia.common.datasource.sqlfilter.manager;

import com.lanronia.common.datasource.logging.ETLogFactory;

import java.io.IOException;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Its preferences are read from the file that the system property {@link #PREFERENCES} names.
 */
public class ETSQLFilterManagerPlugin extends AbstractUIPlugin {
	public static final String PREFERENCES = "talon.filter.preferences";

	private static ETSQLFilterManagerPlugin plugin;
	private PreferenceStore preferenceStore;

	public ETSQLFilterManagerPlugin() {
		plugin = this;
	}

	public static ETSQLFilterManagerPlugin getDefault() {
		return plugin;
	}

	/**
	 * @return the preferences, empty when the file does not exist
	 */
	public synchronized IPreferenceStore getPreferenceStore() {
		if (preferenceStore == null) {
			preferenceStore = new PreferenceStore(System.getProperty(PREFERENCES, "stubs/filter.prefs"));
			try {
				preferenceStore.load();
			} catch (IOException e) {
				ETLogFactory.getLog(this, getClass()).warn("no preferences: " + e.getMessage());
			}
		}
		return preferenceStore;
	}
}
