/* Stand-in for the common datasource plug-in's enablement of a template in a scope (not available). */
package com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.model;

import com.lanronia.common.datasource.core.model.sqlfilter.IETFilterEnablementModel;
import com.lanronia.common.datasource.core.model.sqlfilter.IETFilterTemplateModel;

public class ETFilterEnablementModel implements IETFilterEnablementModel {
	private final Object scope;
	private final IETFilterTemplateModel filterModel;
	private boolean enabled;

	public ETFilterEnablementModel(Object scope, IETFilterTemplateModel filterModel, boolean enabled) {
		this.scope = scope;
		this.filterModel = filterModel;
		this.enabled = enabled;
	}

	public IETFilterTemplateModel getFilterModel() {
		return filterModel;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
