/* Stand-in: the host hands tree nodes in; this is the one small implementation. */
package com.lanronia.talon.core.model.tree;

import com.lanronia.common.datasource.core.support.ETElementTypeEnum;
import com.lanronia.talon.core.support.ETContentProvider;

import java.util.ArrayList;
import java.util.List;

public class ETTreeNode implements IETTreeNode {
	private final ETTreeNode parent;
	private final ETElementTypeEnum elementType;
	private final String name;
	private final Object modelElement;
	private final boolean internal;
	private final List<ETTreeNode> children = new ArrayList<ETTreeNode>();
	private String datasourceID;
	private ETContentProvider contentProvider;

	/**
	 * Creates the tree's internal root
	 */
	public ETTreeNode() {
		this(null, null, "", null, true);
	}

	/**
	 * Creates a node below the parent, which may be null; it takes the parent's datasource
	 * @param modelElement the database object of an element node, null for a folder
	 */
	public ETTreeNode(ETTreeNode parent, ETElementTypeEnum elementType, String name, Object modelElement) {
		this(parent, elementType, name, modelElement, false);
	}

	private ETTreeNode(ETTreeNode parent, ETElementTypeEnum elementType, String name, Object modelElement,
			boolean internal) {
		this.parent = parent;
		this.elementType = elementType;
		this.name = name;
		this.modelElement = modelElement;
		this.internal = internal;
		if (parent != null) {
			parent.children.add(this);
			setDatasource(parent.datasourceID, parent.contentProvider);
		}
	}

	/**
	 * Sets the datasource of this node, which the nodes created below it take
	 */
	public void setDatasource(String datasourceID, ETContentProvider contentProvider) {
		this.datasourceID = datasourceID;
		this.contentProvider = contentProvider;
	}

	public List<ETTreeNode> getChildren() {
		return children;
	}

	public ETElementTypeEnum getElementType() {
		return elementType;
	}

	public IETTreeNode getParent() {
		return parent;
	}

	public boolean isInternal() {
		return internal;
	}

	public Object getModelElement() {
		return modelElement;
	}

	public String getLabel() {
		return name;
	}

	public String getName() {
		return name;
	}

	public String getDatasourceID() {
		return datasourceID;
	}

	public ETContentProvider getContentProvider() {
		return contentProvider;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return adapter.isInstance(this) ? adapter.cast(this) : null;
	}

	public String toString() {
		return name;
	}
}
