/* Stand-in for the common datasource plug-in's content map contract (not available). */
package com.lanronia.common.datasource.core.contrib;

import java.util.Map;

public interface IETFilterContentMapProvider {
	/**
	 * @return the content map of the named content filter
	 */
	Map<String, String> getContentMap(String filterName);
}
