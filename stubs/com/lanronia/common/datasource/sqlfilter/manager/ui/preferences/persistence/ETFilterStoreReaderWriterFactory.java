/* Stand-in for the common datasource plug-in's filter store persistence (not available). */
package com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.persistence;

import com.lanronia.common.datasource.core.model.sqlfilter.IFilterStore;
import com.lanronia.common.datasource.sqlfilter.manager.ETSQLFilterManagerPlugin;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.ETFilterStore;
import com.lanronia.common.datasource.ui.preferences.sqlfilter.persistence.IETFilterStoreReaderWriter;
import com.lanronia.common.datasource.ui.preferences.support.persistence.ReaderWriterException;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * The global store is kept, in its plain text form, under the preference
 * {@link #FILTER_TEMPLATE_PREFERENCE}; saving it sets the preference, so its listeners hear of it.
 */
public class ETFilterStoreReaderWriterFactory {
	public static final String FILTER_TEMPLATE_PREFERENCE = "FILTER_TEMPLATE_PREFERENCE_";

	public static IPreferenceStore getPreferenceStore() {
		return ETSQLFilterManagerPlugin.getDefault().getPreferenceStore();
	}

	public static IETFilterStoreReaderWriter getGlobalReaderWriter() {
		return new IETFilterStoreReaderWriter() {
			public IFilterStore load() throws ReaderWriterException {
				return ETFilterStore.fromText(getPreferenceStore().getString(FILTER_TEMPLATE_PREFERENCE));
			}

			public void save(IFilterStore store) {
				getPreferenceStore().setValue(FILTER_TEMPLATE_PREFERENCE, ((ETFilterStore) store).toText());
			}
		};
	}
}
