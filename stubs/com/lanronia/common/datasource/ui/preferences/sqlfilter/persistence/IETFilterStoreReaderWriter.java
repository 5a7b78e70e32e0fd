/* Stand-in for the common datasource plug-in's filter store persistence (not available). */
package com.lanronia.common.datasource.ui.preferences.sqlfilter.persistence;

import com.lanronia.common.datasource.core.model.sqlfilter.IFilterStore;
import com.lanronia.common.datasource.ui.preferences.support.persistence.ReaderWriterException;

public interface IETFilterStoreReaderWriter {
	/**
	 * @throws ReaderWriterException if the stored store cannot be read
	 */
	IFilterStore load() throws ReaderWriterException;

	void save(IFilterStore store);
}
