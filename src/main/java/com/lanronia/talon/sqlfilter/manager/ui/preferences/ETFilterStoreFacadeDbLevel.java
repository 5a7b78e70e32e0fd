/*
 * Adds a database scope to the filter store facade, beneath the datasource and server-type scopes.
 * Each enablement is stored under a scope key. The key is the datasource's unique identifier
 * joined to the database or catalog name when database-specific settings are on for that key.
 * Otherwise it is the datasource when datasource-specific settings are on, and otherwise the
 * server type. isEnabled stores a disabled entry the first time it is asked about a filter in a
 * scope, so reads also write. setDatabaseSpecificSettings switches scope by clearing the database
 * entries and, when turning the scope on, copying the current effective values down.
 */
package com.lanronia.talon.sqlfilter.manager.ui.preferences;

import com.lanronia.common.datasource.core.model.sqlfilter.IETFilterEnablementModel;
import com.lanronia.common.datasource.core.model.sqlfilter.IETFilterTemplateModel;
import com.lanronia.common.datasource.core.model.sqlfilter.IFilterStore;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.ETFilterStoreFacade;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.model.ETFilterEnablementModel;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.model.ETFilterTemplateModel;
import com.lanronia.talon.core.model.tree.IETTreeNode;

import org.eclipse.core.runtime.Assert;

public final class ETFilterStoreFacadeDbLevel extends ETFilterStoreFacade {
	
	private IETTreeNode databaseNode;
	
	/**
	 * The base factory is tried first, and its result is cast, which throws ClassCastException if
	 * it returns a facade of another class. Direct construction is used only when it returns null.
	 */
	public static ETFilterStoreFacadeDbLevel newInstance(IFilterStore store, Object key) {
		ETFilterStoreFacadeDbLevel instance = (ETFilterStoreFacadeDbLevel)ETFilterStoreFacade.newInstance(store, key);
	
		// if no one claims the ETFilterStoreFacade instance, then we'll at least try
		if (instance == null) {
			instance = new ETFilterStoreFacadeDbLevel(store, key);
		}
		return instance;
	}
	
	/**
	 * For a tree-node key, the datasource and server type come from the node's content provider.
	 * Any key that still leaves serverType null after the super constructor is rejected.
	 */
	public ETFilterStoreFacadeDbLevel(IFilterStore store, Object key) {
		super(store, key);
		if (key instanceof IETTreeNode) {
			this.databaseNode = (IETTreeNode)key; 
			this.datasource = databaseNode.getContentProvider().getDatasource();
			this.serverType = datasource.getServerType();
		}
		if (this.serverType == null) {
			throw new IllegalArgumentException(key.getClass().getName() + " is not a valid key class");
		}
	}

	public void setDatabaseSpecificSettings(boolean databaseSpecificSettings) {
		if (this.databaseNode == null) {
			throw new IllegalStateException("cannot call this method if this class is not keyed to a database");
		}

		
		
		// The key is plain concatenation with no separator: identifier "ds1" and database "SALES"
		// give "ds1SALES".
		String databaseId = datasource.getUniqueIdentifier() + databaseNode.getName();
		// When the stored flag already matches, the method returns and leaves the existing
		// database entries untouched.
		if (filterStore.getNodeSpecificSetting(databaseId) == databaseSpecificSettings) {
			// if the current setting is the same as the one being requested, no need for double duty
			return;
		}

		/* clear the old database-level enablement settings */
		IETFilterEnablementModel[] oldDatabaseEnablements = filterStore.getEnablements(databaseId);
		// Database-scope entries are removed whether the setting is being turned on or off.
		// Turning it off therefore drops those values, and reads fall back to the datasource or
		// server type.
		for (int i = 0; i < oldDatabaseEnablements.length; i++) {
			IETFilterEnablementModel model = oldDatabaseEnablements[i];
			filterStore.deleteEnablement(databaseId, model.getFilterModel());
		}

		/* force an entry into the filter store for each and every filter template at the
		 * database level */
		if (databaseSpecificSettings) {
			ETFilterTemplateModel[] allFilters = getAll();
			for (int filterIndex = 0; filterIndex < allFilters.length; filterIndex++) {
				ETFilterTemplateModel model = allFilters[filterIndex];

				// copy the currently effective enablement into the database scope
				if (isEnabled(model)) {
					// isEnabled still answers from the previous scope here, because the node flag
					// is stored only at the end. The assertion below then requires an entry under
					// databaseId.
					enable(model);
				} else {
					disable(model);
				}
				
				IETFilterEnablementModel singleEnablement = filterStore.getSingleEnablement(databaseId, model);
				Assert.isNotNull(singleEnablement);
			}
		}
			
		// The flag is written last so that the isEnabled calls above resolve against the scope
		// that was in force before the change.
		filterStore.setNodeSpecificSetting(databaseId, databaseSpecificSettings);
	}
	
	/**
	 * Returns false when the facade was not keyed to a tree node.
	 */
	public boolean getDatabaseSpecificSettings() {
		if (this.databaseNode == null) {
			return false;
		}

		return filterStore.getNodeSpecificSetting(datasource.getUniqueIdentifier() + databaseNode.getName());
	}

	/**
	 * Looks up an arbitrary catalog name under the same datasource, independent of the keyed node,
	 * so it needs a non-null datasource.
	 */
	public boolean getDatabaseSpecificSettings(String catalog) {
		if (catalog == null) {
			return false;
		}

		return filterStore.getNodeSpecificSetting(datasource.getUniqueIdentifier() + catalog);
	}

	/**
	 * The database key is chosen whenever a database node exists, regardless of the
	 * database-specific flag. The server type is used only when there is no datasource. An
	 * existing entry is updated in place, otherwise a new one is made, and either way it is added
	 * back to the store.
	 */
	protected void setEnablement(IETFilterTemplateModel model, boolean isEnabled) {
		model.setEnabled(isEnabled);
		
		Object scope;
		if (databaseNode != null) {
			scope = datasource.getUniqueIdentifier() + databaseNode.getName();
		} else if (datasource == null) {
			scope = serverType;
		}
		else {
			scope = datasource;
		}
				
		IETFilterEnablementModel filterEnablementModel = filterStore.getSingleEnablement(scope, model);
		
		if (filterEnablementModel == null) {
			filterEnablementModel = new ETFilterEnablementModel(scope, model, isEnabled);
		}
		filterEnablementModel.setEnabled(isEnabled);
		
		filterStore.addEnablement(scope, filterEnablementModel);
	}

	/**
	 * Each branch stores a disabled entry on a miss, so the first query for a filter in a scope
	 * returns false and leaves that entry behind.
	 */
	public boolean isEnabled(ETFilterTemplateModel model) {
		if (getDatabaseSpecificSettings()) {
			Assert.isNotNull(databaseNode);
			String databaseId = datasource.getUniqueIdentifier() + databaseNode.getName();
			IETFilterEnablementModel enablementModel = filterStore.getSingleEnablement(databaseId, model);
			if (enablementModel == null) {
				enablementModel = new ETFilterEnablementModel(databaseId, model, false);
				filterStore.addEnablement(databaseId, enablementModel);
			}
			return enablementModel.isEnabled();
		} else if (getDatasourceSpecificSettings()) {
			Assert.isNotNull(datasource);
			IETFilterEnablementModel enablementModel = filterStore.getSingleEnablement(datasource, model);
			if (enablementModel == null) {
				enablementModel = new ETFilterEnablementModel(datasource, model, false);
				filterStore.addEnablement(datasource, enablementModel);
			}
			return enablementModel.isEnabled();
		} else {
			// default to server type
			IETFilterEnablementModel enablementModel = filterStore.getSingleEnablement(serverType, model);
			if (enablementModel == null) {
				enablementModel = new ETFilterEnablementModel(serverType, model, false);
				filterStore.addEnablement(serverType, enablementModel);
			}
			return enablementModel.isEnabled();
		}
	}

	/**
	 * A non-null catalog with its own database-specific flag is checked first. Otherwise the query
	 * falls back to the scope of the keyed node.
	 */
	public boolean isEnabled(ETFilterTemplateModel model, String catalog) {
		if (catalog != null && getDatabaseSpecificSettings(catalog)) {
			String databaseId = datasource.getUniqueIdentifier() + catalog;
			IETFilterEnablementModel enablementModel = filterStore.getSingleEnablement(databaseId, model);
			if (enablementModel == null) {
				enablementModel = new ETFilterEnablementModel(databaseId, model, false);
				filterStore.addEnablement(databaseId, enablementModel);
			}
			return enablementModel.isEnabled();
		} else {
			return isEnabled(model);
		}
	}

}
