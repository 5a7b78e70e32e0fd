/* Stand-in for the database explorer's provider configuration (host program, not available). */
package com.lanronia.talon.core.support;

import java.util.Collection;

/**
 * The content filters of one server version
 */
public interface IETContentVersion {
	Collection<IETContentFilter> getValues();
}
