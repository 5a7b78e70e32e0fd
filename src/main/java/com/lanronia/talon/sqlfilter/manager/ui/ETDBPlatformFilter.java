package com.lanronia.talon.sqlfilter.manager.ui;

import com.lanronia.common.datasource.core.ETDatasourceEnum;
import com.lanronia.common.datasource.core.model.tree.IETDatasourceNode;
import com.lanronia.common.datasource.core.support.ETElementTypeEnum;
import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.common.datasource.logging.ETLogFactory;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.talon.core.model.tree.IETTreeNode;
import com.lanronia.talon.core.support.ETConfigurationManager;
import com.lanronia.talon.sqlfilter.manager.ETSQLFilterManagerPlugin;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * A view filter that filters the model based on server type
 */
public class ETDBPlatformFilter extends ViewerFilter {

	private static Log	log = ETLogFactory.getLog(
					ETSQLFilterManagerPlugin.getDefault(), ETDBPlatformFilter.class);
	/**
	 * Each platform is held at most once; add and remove of a repeated value leave the set
	 * unchanged.
	 */
	private Set<EnumServerType> filteredPlatforms = new HashSet<EnumServerType>();
	private boolean inclusion;

	/**
	 * 
	 * @param inclusion true to create an inclusive filter, false for an exclusive filter
	 */
	public ETDBPlatformFilter(boolean inclusion) {
		super();
		this.inclusion = inclusion;
	}

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// The datasource comes from a datasource node's data, or for a DATASOURCE tree node it is
		// looked up by ID. An element matching both takes the second assignment.
		IETDatasource datasource = null;
		if (element instanceof IETDatasourceNode) {
			IETDatasourceNode dataSourceNode = (IETDatasourceNode) element;
			if (dataSourceNode.getType().equals(ETDatasourceEnum.DATASOURCE)) {
				datasource = (IETDatasource) dataSourceNode.getData();
			}
		}
		if (element instanceof IETTreeNode) {
			IETTreeNode node = ((IAdaptable)element).getAdapter(IETTreeNode.class);
			// A null adapter leaves the datasource as set above.
			if (node != null) {
				ETElementTypeEnum nodeType = node.getElementType();
				if (nodeType == ETElementTypeEnum.DATASOURCE) {
					datasource = ETConfigurationManager.getDatasourcebyID(node.getDatasourceID());
				}
			}
		}
		if (datasource != null) {
			// What platform are the datasources?
			try {
				// A null server type makes containsPlatform throw IllegalArgumentException. That
				// is caught below, and the element is shown.
				EnumServerType nodeServerType = datasource.getServerType();
				if (!containsPlatform(nodeServerType))
					return true;
				else return inclusion;
			} catch (NullPointerException npe) {
				log.warn(npe.getMessage(), npe);
				return true;
			} catch (IllegalArgumentException iae) {
				log.warn(iae.getMessage(), iae);
				return true;
			}
		}
		// Elements that do not resolve to a datasource are never filtered.
		return true;
	}

	/**
	 * Adds the given platform to the filter
	 * @param serverType
	 * @throws IllegalArgumentException if the argument was null 
	 */
	public void addPlatform(final EnumServerType serverType) {
		if (serverType == null){
			throw new IllegalArgumentException("argument must not be null");
		} else {
			filteredPlatforms.add(serverType);
		}
	}

	/**
	 * Removes the given server type from the filter
	 * @param serverType the platform to remove
	 * @throws IllegalArgumentException if the argument was null 
	 */
	public void removePlatform(final EnumServerType serverType) {
		if (serverType == null) {
			throw new IllegalArgumentException("argument must not be null");
		} else {
			filteredPlatforms.remove(serverType);
		}
	}

	/**
	 * Checks if the filter contains a particular platform
	 * @param serverType the platform whose existance will be checked
	 * @return true if the filter contains the platform
	 * @throws IllegalArgumentException if the argument was null 
	 */
	public boolean containsPlatform(final EnumServerType serverType) {
		if (serverType == null) {
			throw new IllegalArgumentException("argument must not be null");
		} else {
			return filteredPlatforms.contains(serverType);
		}
	}

	/**
	 * Removes all filter entries
	 */
	public void clear() {
		filteredPlatforms.clear();
	}

}
