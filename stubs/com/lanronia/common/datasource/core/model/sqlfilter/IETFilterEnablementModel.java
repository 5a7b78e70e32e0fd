/* Stand-in for the common datasource plug-in's enablement of a template in a scope (not available). */
package com.lanronia.common.datasource.core.model.sqlfilter;

public interface IETFilterEnablementModel {
	IETFilterTemplateModel getFilterModel();

	boolean isEnabled();

	void setEnabled(boolean enabled);
}
