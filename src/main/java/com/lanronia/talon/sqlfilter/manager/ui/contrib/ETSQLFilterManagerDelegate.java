/*
 * Hands out the filter-manager pieces the core asks for: a new filter provider for each datasource
 * and a database-type content provider.
 */
package com.lanronia.talon.sqlfilter.manager.ui.contrib;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.ETDatabaseTypeContentProvider;
import com.lanronia.talon.core.contrib.IETSQLFilterManagerDelegate;
import com.lanronia.talon.core.model.sqlfilter.IETFilterProvider;

import org.eclipse.jface.viewers.IStructuredContentProvider;

public class ETSQLFilterManagerDelegate implements IETSQLFilterManagerDelegate {

	/**
	 * The returned provider is not yet initialized; callers must call initialize() before
	 * getFilters, or getFilters throws IllegalStateException.
	 */
	public IETFilterProvider getFilterProvider(IETDatasource datasource) {
		return new ETFilterProvider(datasource);
	}

	/**
	 * Builds a fresh content provider on every call.
	 */
	public IStructuredContentProvider getDatabaseTypeContentProvider() {
		return new ETDatabaseTypeContentProvider();
	}

}
