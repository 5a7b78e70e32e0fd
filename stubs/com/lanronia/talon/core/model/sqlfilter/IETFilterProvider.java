/* Stand-in for the database explorer's SQL filter provider contract (host program, not available). */
package com.lanronia.talon.core.model.sqlfilter;

import com.lanronia.dbobject.facilities.objectpopulation.framework.filters.Filter;
import com.lanronia.dbobject.generic.EnumObjectType;

import java.util.List;

public interface IETFilterProvider {
	void initialize();

	boolean isInitialized();

	/**
	 * @return the enabled SQL filters for objects of the type in the catalog
	 */
	List<Filter> getFilters(EnumObjectType type, String catalog);
}
