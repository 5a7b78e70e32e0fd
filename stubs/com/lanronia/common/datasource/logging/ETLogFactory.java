/* Stand-in for the common datasource plug-in's log factory (not available): commons-logging by class. */
package com.lanronia.common.datasource.logging;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.Plugin;

public class ETLogFactory {

	/**
	 * @param plugin the plug-in that logs; may be null
	 * @param clazz the class that logs
	 * @return the log of the class
	 */
	public static Log getLog(Plugin plugin, Class<?> clazz) {
		return LogFactory.getLog(clazz);
	}
}
