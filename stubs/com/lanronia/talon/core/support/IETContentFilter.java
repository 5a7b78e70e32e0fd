/* Stand-in for the database explorer's provider configuration (host program, not available). */
package com.lanronia.talon.core.support;

import java.util.Map;

/**
 * A named content filter: its entries by key
 */
public interface IETContentFilter extends Map<String, String> {
	String getFilterName();
}
