/*
 * Supplies filter content for a server type without any live connection. The configuration for the
 * server type is loaded, its "default" content version is taken, and each non-null filter is
 * copied into the content map for its filter name. Connection queries report not connected, and
 * the datasource handed out is a dummy built from the server type. initialize does the load only
 * until one load succeeds, while reinitialize always runs it again.
 */
package com.lanronia.talon.sqlfilter.manager.ui.preferences;

import com.lanronia.common.datasource.core.contrib.IETFilterContentMapProvider;
import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.talon.core.support.ETConfigurationManager;
import com.lanronia.talon.core.support.ETContentProvider;
import com.lanronia.talon.core.support.ETDummyDatasource;
import com.lanronia.talon.core.support.IETContentFilter;
import com.lanronia.talon.core.support.IETContentVersion;
import com.lanronia.talon.core.support.IETSystemObjectMap;

import java.util.Iterator;

public class ETDatasourcelessProvider extends ETContentProvider
		implements IETFilterContentMapProvider {

	private EnumServerType serverTypeEnum;
	private boolean initialized = false;

	/**
	 * With this constructor the server type stays null, so initialize does nothing until
	 * setServerType has been called.
	 */
	public ETDatasourcelessProvider() {
		super();
	}

	public ETDatasourcelessProvider(EnumServerType serverType) {
		this.serverTypeEnum = serverType;
		initialize();
	}

	/**
	 * A new dummy datasource is built on each call, and a NullPointerException results if no
	 * server type was set.
	 */
	public IETDatasource getDatasource() {
		return new ETDummyDatasource(serverTypeEnum.getClassName(), serverTypeEnum);
	}

	public void initialize() {
		if (isInitialized()) {
			return;
		}
		
		doInitialize();
	}
	
	/**
	 * initialized becomes true only at the very end. An early return, from a missing server type,
	 * missing configuration or a missing "default" version, leaves it false so that a later
	 * initialize tries again.
	 */
	private void doInitialize() {
		if (serverTypeEnum == null) {
			return;
		}
		
		// load the provider configuration
		IETSystemObjectMap systemObjectMap = ETConfigurationManager.getProviderConfig(this);
		if (systemObjectMap == null) {
			return;
		}

		setSystemObjectMap(systemObjectMap);

		// Only the version stored under the "default" key is ever read.
		String serverVersion = "default";
		IETContentVersion content = getSystemObjectMap().get(serverVersion);
		if (content == null) {
			return;
		}

		/* visit the content, and extract all of the filters */
		for (Iterator<IETContentFilter> contentIter = content.getValues().iterator(); contentIter.hasNext();)
		{
			IETContentFilter filter = contentIter.next();
			if (filter != null)
			{
				// putAll merges, so filters that share a name end up in one content map, and later
				// entries replace equal keys.
				getContentMap(filter.getFilterName()).putAll(filter);
			}
		}

		initialized = true;
	}
	
	public boolean isConnected() {
		return false;
	}

	public boolean isConnecting() {
		return false;
	}

	/**
	 * The exception is returned, not thrown, so a caller learns of the failure from the return
	 * value.
	 */
	public Throwable connect() {
		return unsupportedOperationException();
	}

	public void disconnect() {
	}

	public void dispose() {
	}

	public String getAlias() {
		return null;
	}

	public String getContentType() {
		if (serverTypeEnum != null) {
			return serverTypeEnum.getClassName();
		}
		return null;
	}

	public String getUniqueIdentifier() {
		return null;
	}
	
	/**
	 * This skips the isInitialized check, so the configuration is loaded again even after a load
	 * that succeeded.
	 */
	public void reinitialize() {
		doInitialize();
	}
	
	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Changing the type does not reset initialized or reload anything; a reload only happens when
	 * reinitialize is called.
	 */
	public void setServerType(EnumServerType serverType) {
		this.serverTypeEnum = serverType;
	}

	public EnumServerType getServerType() {
		return serverTypeEnum;
	}

	private UnsupportedOperationException unsupportedOperationException() {
		return new UnsupportedOperationException("This method is not supported");
	}

}
