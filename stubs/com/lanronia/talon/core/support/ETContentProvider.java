/* Stand-in for the database explorer's content provider of a datasource (host program, not available). */
package com.lanronia.talon.core.support;

import com.lanronia.common.datasource.core.support.IETDatasource;

import java.util.HashMap;
import java.util.Map;

public class ETContentProvider {
	private IETDatasource datasource;
	private IETSystemObjectMap systemObjectMap;
	private final Map<String, Map<String, String>> contentMaps = new HashMap<String, Map<String, String>>();

	public ETContentProvider() {
	}

	public ETContentProvider(IETDatasource datasource) {
		this.datasource = datasource;
	}

	public IETDatasource getDatasource() {
		return datasource;
	}

	/**
	 * @return the content type that names this provider's configuration
	 */
	public String getContentType() {
		return datasource.getServerType().getClassName();
	}

	public void setSystemObjectMap(IETSystemObjectMap systemObjectMap) {
		this.systemObjectMap = systemObjectMap;
	}

	public IETSystemObjectMap getSystemObjectMap() {
		return systemObjectMap;
	}

	/**
	 * @return the content map of the named filter, created on first use
	 */
	public Map<String, String> getContentMap(String filterName) {
		return contentMaps.computeIfAbsent(filterName, name -> new HashMap<String, String>());
	}
}
