/* Stand-in for the object population library's SQL filter (not available). */
package com.lanronia.dbobject.facilities.objectpopulation.framework.filters;

import java.util.List;

/**
 * An SQL condition that object population applies; its values are bound to the condition's '?'
 * parameters, never pasted into it.
 */
public class Filter {
	private final String condition;
	private final List<String> values;

	public Filter(String condition, List<String> values) {
		this.condition = condition;
		this.values = values;
	}

	public String getCondition() {
		return condition;
	}

	public List<String> getValues() {
		return values;
	}

	public String toString() {
		return condition + " " + values;
	}
}
