/* Stand-in for the common datasource plug-in's SQL filter store (not available). */
package com.lanronia.common.datasource.core.model.sqlfilter;

/**
 * The filter templates and their enablements per scope. A scope is a server type, a datasource or
 * a database key (datasource identifier joined to the database name).
 */
public interface IFilterStore {
	IETFilterTemplateModel[] getAll();

	boolean getNodeSpecificSetting(Object key);

	void setNodeSpecificSetting(Object key, boolean nodeSpecific);

	IETFilterEnablementModel[] getEnablements(Object scope);

	/**
	 * @return the enablement of the model in the scope, or null when there is none
	 */
	IETFilterEnablementModel getSingleEnablement(Object scope, IETFilterTemplateModel model);

	void addEnablement(Object scope, IETFilterEnablementModel enablement);

	void deleteEnablement(Object scope, IETFilterTemplateModel model);
}
