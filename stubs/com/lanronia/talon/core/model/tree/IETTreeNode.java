/* Stand-in for the database explorer's tree node (host program, not available). */
package com.lanronia.talon.core.model.tree;

import com.lanronia.common.datasource.core.support.ETElementTypeEnum;
import com.lanronia.talon.core.support.ETContentProvider;

import org.eclipse.core.runtime.IAdaptable;

public interface IETTreeNode extends IAdaptable {
	ETElementTypeEnum getElementType();

	IETTreeNode getParent();

	/**
	 * @return true for the tree's invisible root
	 */
	boolean isInternal();

	/**
	 * @return the database object of an element node; null for a folder
	 */
	Object getModelElement();

	String getLabel();

	String getName();

	String getDatasourceID();

	ETContentProvider getContentProvider();
}
