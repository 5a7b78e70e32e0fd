/* Stand-in for the database explorer's SQL filter manager contract (host program, not available). */
package com.lanronia.talon.core.contrib;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.talon.core.model.sqlfilter.IETFilterProvider;

import org.eclipse.jface.viewers.IStructuredContentProvider;

public interface IETSQLFilterManagerDelegate {
	IETFilterProvider getFilterProvider(IETDatasource datasource);

	IStructuredContentProvider getDatabaseTypeContentProvider();
}
