/* Stand-in for the common datasource plug-in's list of database types (not available). */
package com.lanronia.common.datasource.sqlfilter.manager.ui.preferences;

import com.lanronia.dbconnection.EnumServerType;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Lists the database (server) types, whatever the input
 */
public class ETDatabaseTypeContentProvider implements IStructuredContentProvider {

	public Object[] getElements(Object inputElement) {
		return EnumServerType.values();
	}
}
