/* Stand-in for the database explorer's provider configuration (host program, not available). */
package com.lanronia.talon.core.support;

import java.util.Map;

/**
 * A provider configuration: its content versions by version name
 */
public interface IETSystemObjectMap extends Map<String, IETContentVersion> {
}
