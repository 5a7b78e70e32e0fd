/* Stand-in for the database explorer's configuration (host program, not available). */
package com.lanronia.talon.core.support;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.dbconnection.EnumServerType;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the properties file that the system property {@link #CONFIGURATION} names:
 * <code>datasources</code> lists the datasource IDs, <code>datasource.ID.serverType</code> gives
 * each one's server type and <code>provider.CONTENTTYPE.VERSION.FILTER.ENTRY</code> the entries of
 * the provider configurations.
 */
public class ETConfigurationManager {
	public static final String CONFIGURATION = "talon.configuration";

	private static String loadedFile;
	private static Properties properties;
	private static Map<String, IETDatasource> datasources;

	private static synchronized Properties getProperties() {
		String file = System.getProperty(CONFIGURATION, "stubs/talon.properties");
		if (!file.equals(loadedFile)) {
			Properties loaded = new Properties();
			try (Reader reader = new FileReader(file)) {
				loaded.load(reader);
			} catch (IOException e) {
				throw new IllegalStateException("cannot read the configuration " + file, e);
			}
			datasources = new LinkedHashMap<String, IETDatasource>();
			for (String id : loaded.getProperty("datasources", "").split(",")) {
				String serverType = loaded.getProperty("datasource." + id.trim() + ".serverType", "").trim();
				if (!id.isBlank())
					datasources.put(id.trim(), new ETDummyDatasource(id.trim(),
							serverType.isEmpty() ? null : EnumServerType.valueOf(serverType)));
			}
			properties = loaded;
			loadedFile = file;
		}
		return properties;
	}

	/**
	 * @return the configured value of the key, or null
	 */
	public static String getSetting(String key) {
		return getProperties().getProperty(key);
	}

	/**
	 * @return the datasource of the ID, or null when none is configured
	 */
	public static IETDatasource getDatasourcebyID(String id) {
		getProperties();
		return datasources.get(id);
	}

	/**
	 * @return the provider configuration for the provider's content type, or null when there is none
	 */
	public static IETSystemObjectMap getProviderConfig(ETContentProvider provider) {
		Properties config = getProperties();
		String prefix = "provider." + provider.getContentType() + ".";
		SystemObjectMap map = null;
		for (String key : config.stringPropertyNames()) {
			String[] part = key.startsWith(prefix) ? key.substring(prefix.length()).split("\\.", 3) : new String[0];
			if (part.length < 3)
				continue;
			if (map == null)
				map = new SystemObjectMap();
			ContentVersion version = (ContentVersion) map.computeIfAbsent(part[0], name -> new ContentVersion());
			version.filters.computeIfAbsent(part[1], ContentFilter::new).put(part[2], config.getProperty(key));
		}
		return map;
	}

	private static class SystemObjectMap extends HashMap<String, IETContentVersion> implements IETSystemObjectMap {
	}

	private static class ContentVersion implements IETContentVersion {
		private final Map<String, ContentFilter> filters = new LinkedHashMap<String, ContentFilter>();

		public Collection<IETContentFilter> getValues() {
			return new ArrayList<IETContentFilter>(filters.values());
		}
	}

	private static class ContentFilter extends HashMap<String, String> implements IETContentFilter {
		private final String filterName;

		ContentFilter(String filterName) {
			this.filterName = filterName;
		}

		public String getFilterName() {
			return filterName;
		}
	}
}
