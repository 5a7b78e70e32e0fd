/* Stand-in for the common datasource plug-in's SQL filter template (not available). */
package com.lanronia.common.datasource.core.model.sqlfilter;

public interface IETFilterTemplateModel {
	void setEnabled(boolean enabled);
}
