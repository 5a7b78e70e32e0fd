/* Stand-in for the common datasource plug-in's datasource (not available). */
package com.lanronia.common.datasource.core.support;

import com.lanronia.dbconnection.EnumServerType;

public interface IETDatasource {
	EnumServerType getServerType();

	String getUniqueIdentifier();

	void setShowSystemObjects(boolean showSystemObjects);
}
