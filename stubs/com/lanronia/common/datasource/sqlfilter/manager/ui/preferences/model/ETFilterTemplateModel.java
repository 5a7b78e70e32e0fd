/* Stand-in for the common datasource plug-in's SQL filter template (not available). */
package com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.model;

import com.lanronia.common.datasource.core.model.sqlfilter.IETFilterTemplateModel;
import com.lanronia.dbobject.generic.EnumObjectType;

import java.util.List;

/**
 * A named SQL filter for one object type: a condition with '?' parameters and their values
 */
public class ETFilterTemplateModel implements IETFilterTemplateModel {
	private final String name;
	private final EnumObjectType objectType;
	private final boolean systemObjectFilter;
	private final String condition;
	private final List<String> values;
	private boolean enabled;

	/**
	 * @param systemObjectFilter true when the template hides the system objects
	 */
	public ETFilterTemplateModel(String name, EnumObjectType objectType, boolean systemObjectFilter,
			String condition, List<String> values) {
		this.name = name;
		this.objectType = objectType;
		this.systemObjectFilter = systemObjectFilter;
		this.condition = condition;
		this.values = values;
	}

	public String getName() {
		return name;
	}

	public EnumObjectType getObjectType() {
		return objectType;
	}

	public boolean isSystemObjectFilter() {
		return systemObjectFilter;
	}

	public String getCondition() {
		return condition;
	}

	public List<String> getValues() {
		return values;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
