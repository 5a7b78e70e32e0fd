/* Stand-in for the common datasource plug-in's tree element filter definition (not available). */
package com.lanronia.common.datasource.sqlfilter.manager.ui;

import com.lanronia.common.datasource.core.support.ETElementTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * One element type of a type path such as DATASOURCE/DATABASE/SCHEMA/TABLE, linked to its parent
 * and children.
 */
public class ETElementFilterDefinition implements Comparable<ETElementFilterDefinition> {
	private final String name;
	private final String description;
	private final ETElementTypeEnum elementType;
	private ETElementFilterDefinition parent;
	private final List<ETElementFilterDefinition> children = new ArrayList<ETElementFilterDefinition>();

	public ETElementFilterDefinition(String name, String description, ETElementTypeEnum elementType) {
		this.name = name;
		this.description = description;
		this.elementType = elementType;
	}

	public void setParent(ETElementFilterDefinition parent) {
		this.parent = parent;
	}

	public void addChild(ETElementFilterDefinition child) {
		children.add(child);
	}

	/**
	 * Orders by element type, then by the parent path, a path without a parent first. Name and
	 * description take no part, so equal type paths compare 0.
	 */
	public int compareTo(ETElementFilterDefinition other) {
		int result = Integer.compare(elementType.getValue(), other.elementType.getValue());
		if (result != 0 || parent == other.parent)
			return result;
		if (parent == null || other.parent == null)
			return parent == null ? -1 : 1;
		return parent.compareTo(other.parent);
	}
}
