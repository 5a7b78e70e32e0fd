/* Stand-in for the common datasource plug-in's filter store facade (not available). */
package com.lanronia.common.datasource.sqlfilter.manager.ui.preferences;

import com.lanronia.common.datasource.core.model.sqlfilter.IETFilterEnablementModel;
import com.lanronia.common.datasource.core.model.sqlfilter.IETFilterTemplateModel;
import com.lanronia.common.datasource.core.model.sqlfilter.IFilterStore;
import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.model.ETFilterEnablementModel;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.model.ETFilterTemplateModel;
import com.lanronia.dbconnection.EnumServerType;

/**
 * The enablements of a datasource or a server type. They are read from the datasource scope when
 * its datasource specific settings are on, else from the server type scope, and written to the
 * datasource scope when there is a datasource.
 */
public class ETFilterStoreFacade {
	protected IFilterStore filterStore;
	protected IETDatasource datasource;
	protected EnumServerType serverType;

	/**
	 * @param key a datasource or a server type; any other key leaves both unset
	 */
	public ETFilterStoreFacade(IFilterStore store, Object key) {
		this.filterStore = store;
		if (key instanceof IETDatasource) {
			this.datasource = (IETDatasource) key;
			this.serverType = datasource.getServerType();
		} else if (key instanceof EnumServerType) {
			this.serverType = (EnumServerType) key;
		}
	}

	/**
	 * @return a facade for a datasource or server type key, null for any other key
	 */
	public static ETFilterStoreFacade newInstance(IFilterStore store, Object key) {
		if (key instanceof IETDatasource || key instanceof EnumServerType)
			return new ETFilterStoreFacade(store, key);
		return null;
	}

	public ETFilterTemplateModel[] getAll() {
		return (ETFilterTemplateModel[]) filterStore.getAll();
	}

	public boolean getDatasourceSpecificSettings() {
		return datasource != null && filterStore.getNodeSpecificSetting(datasource);
	}

	public boolean isEnabled(ETFilterTemplateModel model) {
		IETFilterEnablementModel enablement = filterStore.getSingleEnablement(
				getDatasourceSpecificSettings() ? datasource : serverType, model);
		return enablement != null && enablement.isEnabled();
	}

	public void enable(ETFilterTemplateModel model) {
		setEnablement(model, true);
	}

	public void disable(ETFilterTemplateModel model) {
		setEnablement(model, false);
	}

	protected void setEnablement(IETFilterTemplateModel model, boolean isEnabled) {
		model.setEnabled(isEnabled);
		Object scope = datasource != null ? datasource : serverType;
		filterStore.addEnablement(scope, new ETFilterEnablementModel(scope, model, isEnabled));
	}
}
