/* Stand-in for the common datasource plug-in's filter builder (not available). */
package com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.builder;

import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.model.ETFilterTemplateModel;
import com.lanronia.dbobject.facilities.objectpopulation.framework.filters.Filter;
import com.lanronia.dbobject.generic.EnumObjectType;

public class ETFilterFactory {

	/**
	 * @return the filter of the template, or null when the template is for another object type
	 */
	public static Filter constructFilterFromModel(ETFilterTemplateModel model, EnumObjectType type) {
		if (model.getObjectType() != type)
			return null;
		return new Filter(model.getCondition(), model.getValues());
	}
}
