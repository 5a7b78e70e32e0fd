package com.lanronia.talon.sqlfilter.manager.ui.contrib;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.common.datasource.logging.ETLogFactory;
import com.lanronia.common.datasource.sqlfilter.manager.ETSQLFilterManagerPlugin;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.ETFilterStore;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.builder.ETFilterFactory;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.model.ETFilterTemplateModel;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.persistence.ETFilterStoreReaderWriterFactory;
import com.lanronia.common.datasource.ui.preferences.sqlfilter.persistence.IETFilterStoreReaderWriter;
import com.lanronia.common.datasource.ui.preferences.support.persistence.ReaderWriterException;
import com.lanronia.dbobject.facilities.objectpopulation.framework.filters.Filter;
import com.lanronia.dbobject.generic.EnumObjectType;
import com.lanronia.talon.core.model.sqlfilter.IETFilterProvider;
import com.lanronia.talon.sqlfilter.manager.ui.preferences.ETFilterStoreFacadeDbLevel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

public class ETFilterProvider implements IPropertyChangeListener, IETFilterProvider {
	private static Log log = ETLogFactory.getLog(ETSQLFilterManagerPlugin
			.getDefault(), ETFilterProvider.class);
	private IETFilterStoreReaderWriter globalReaderWriter;
	private ETFilterStoreFacadeDbLevel filterStoreFacade;
	private IPreferenceStore preferenceStore;
	private IPropertyChangeListener preferenceListener;
	private IETDatasource datasource;
	private boolean isInitialized = false;

	public ETFilterProvider(IETDatasource datasource) {
		this.datasource = datasource;
	}
	
	/**
	 * Only the first call loads. The flag is set before loading, so later calls return at once
	 * even if loading failed.
	 */
	public synchronized void initialize() {
		if (isInitialized)
			return;
		isInitialized = true;
		preferenceStore = ETFilterStoreReaderWriterFactory.getPreferenceStore();
		globalReaderWriter = ETFilterStoreReaderWriterFactory
				.getGlobalReaderWriter();
		try {
			// If loading fails, an empty store is used, so the facade is never null after
			// initialize.
			filterStoreFacade = new ETFilterStoreFacadeDbLevel(globalReaderWriter
					.load(), datasource);
		} catch (ReaderWriterException e) {
			filterStoreFacade = new ETFilterStoreFacadeDbLevel(new ETFilterStore(),
					datasource);
			log.error(ETMessages.ETFilterProvider_0, e);
		}
		// The listener is registered last, after the facade exists, so propertyChange always has
		// one to replace. It holds this provider weakly, so the store does not keep the provider alive
		// and finalize can remove the listener.
		WeakReference<ETFilterProvider> providerReference = new WeakReference<ETFilterProvider>(this);
		preferenceListener = event -> {
			ETFilterProvider provider = providerReference.get();
			if (provider != null)
				provider.propertyChange(event);
		};
		getPreferenceStore().addPropertyChangeListener(preferenceListener);
	}

	public synchronized boolean isInitialized() {
		return isInitialized;
	}

	/**
	 * The listener is removed only if initialize registered it.
	 */
	protected void finalize() throws Throwable {
		if (isInitialized)
			getPreferenceStore().removePropertyChangeListener(preferenceListener);
		super.finalize();
	}

	/**
	 * Builds filters for the given datasource
	 * @param type the type of elements to filter
	 * @return a list of enabled sql filter
	 */
	public List<Filter> getFilters(EnumObjectType type, String catalog) {
		// initialize() must run first; otherwise this throws instead of returning an empty list.
		if (!isInitialized())
			throw new IllegalStateException(
					"This instance has not been initialized");
		log.debug("useDatasourceSpecificSettings: "
				+ useDatasourceSpecificSettings());
		List<Filter> filters = getEnabledFilters(type, catalog);
		log.debug(filters.size() + " sql filters generated");
		return filters;
	}

	/**
	 * Gets a list of enabled filters for a given type and database
	 * @param type the type of filters to return
	 * @param catalog the catalog to return filters for
	 * @return a List of enabled filters
	 */
	private List<Filter> getEnabledFilters(EnumObjectType type, String catalog) {
		ETFilterTemplateModel[] allFilters = filterStoreFacade.getAll();
		List<Filter> filters = new ArrayList<Filter>();
		// Each system-object model sets the datasource flag: off if enabled, on if disabled. With
		// several such models, the last one in getAll order decides.
		for (ETFilterTemplateModel model : allFilters) {
			if (filterStoreFacade.isEnabled(model, catalog)) {
				if (model.isSystemObjectFilter())
					datasource.setShowSystemObjects(false);
				Filter filter = ETFilterFactory.constructFilterFromModel(model,
						type);
				// Models for which the factory returns no filter for this type are left out.
				if (filter != null)
					filters.add(filter);
			} else if (model.isSystemObjectFilter())
				datasource.setShowSystemObjects(true);

		}
		return filters;
	}

	/**
	 * Checks to see whether global settings are used or not
	 * @return true if global settings are not used; false if global settings are used
	 */
	private boolean useDatasourceSpecificSettings() {
		// Reports false before a facade exists.
		return filterStoreFacade != null ? filterStoreFacade
				.getDatasourceSpecificSettings() : false;
	}

	/**
	 * Gets the preference store of this instance
	 * @return the filter manager's preference store
	 */
	private IPreferenceStore getPreferenceStore() {
		return preferenceStore;
	}

	/**
	 * Rebuilds the filter store facade when the filter template preference changes
	 */
	public void propertyChange(PropertyChangeEvent event) {
		if (!isInitialized())
			throw new IllegalStateException(
					"This instance has not been initialized");
		// Only this property key rebuilds the facade; all other preference changes are ignored.
		if (event.getProperty().equals("FILTER_TEMPLATE_PREFERENCE_")) {
			try {
				filterStoreFacade = new ETFilterStoreFacadeDbLevel(globalReaderWriter
					.load(), datasource);
			} catch (ReaderWriterException e) {
				filterStoreFacade = new ETFilterStoreFacadeDbLevel(new ETFilterStore(),
						datasource);
				log.error(ETMessages.ETFilterProvider_1, e);
				
			}
		}
	}
}
