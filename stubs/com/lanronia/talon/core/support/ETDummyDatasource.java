/* Stand-in for the database explorer's datasource (host program, not available). */
package com.lanronia.talon.core.support;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.dbconnection.EnumServerType;

/**
 * A datasource that holds no connection
 */
public class ETDummyDatasource implements IETDatasource {
	private final String uniqueIdentifier;
	private final EnumServerType serverType;
	private boolean showSystemObjects = true;

	public ETDummyDatasource(String uniqueIdentifier, EnumServerType serverType) {
		this.uniqueIdentifier = uniqueIdentifier;
		this.serverType = serverType;
	}

	public EnumServerType getServerType() {
		return serverType;
	}

	public String getUniqueIdentifier() {
		return uniqueIdentifier;
	}

	public void setShowSystemObjects(boolean showSystemObjects) {
		this.showSystemObjects = showSystemObjects;
	}

	public boolean isShowSystemObjects() {
		return showSystemObjects;
	}
}
