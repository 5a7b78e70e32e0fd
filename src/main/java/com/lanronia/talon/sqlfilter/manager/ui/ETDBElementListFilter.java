package com.lanronia.talon.sqlfilter.manager.ui;

import com.lanronia.common.datasource.core.support.ETElementTypeEnum;
import com.lanronia.common.datasource.logging.ETLogFactory;
import com.lanronia.common.datasource.sqlfilter.manager.ui.ETElementFilterDefinition;
import com.lanronia.talon.core.model.tree.IETTreeNode;
import com.lanronia.talon.sqlfilter.manager.ETSQLFilterManagerPlugin;

import java.util.Collection;
import java.util.Comparator;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Filters the model for known database elements
 */
public class ETDBElementListFilter extends ViewerFilter {

	private static Log	log = ETLogFactory.getLog(
						ETSQLFilterManagerPlugin.getDefault(), ETDBElementListFilter.class);
	/**
	 * The TreeSet decides add, remove and contains by this comparator, not equals, so definitions
	 * that compare to 0 count as one entry.
	 */
	private Collection<ETElementFilterDefinition> filterDefinitions = new TreeSet<ETElementFilterDefinition>(
			new Comparator<ETElementFilterDefinition>() {
				public int compare(ETElementFilterDefinition f1,
						ETElementFilterDefinition f2) {
					// The same instance is equal to itself without calling compareTo.
					if (f1 == f2)
						return 0;
					return f1.compareTo(f2);
				}
			});
	/**
	 * Matched elements get this value from select; unmatched elements are always shown.
	 */
	private boolean inclusion;

	/**
	 * Creates an exclusive filter (that is, elements which match this filter will be hidden).
	 */
	public ETDBElementListFilter() {
		this(false);
	}

	/**
	 * Creates a filter
	 * @param inclusion true to create an inclusive filter (that is, elements which match this filter 
	 * will be displayed), false to create an exclusive filter (that is, elements which match this filter 
	 * will be hidden).
	 */
	public ETDBElementListFilter(boolean inclusion) {
		super();
		this.inclusion = inclusion;
	}

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// With no definitions installed, every element is shown and no path is built.
		if (filterDefinitions.isEmpty())
			return true;
		if (element instanceof IETTreeNode) {
			IETTreeNode node = (IETTreeNode) element;
			try {
				// A NullPointerException from a missing node or parent during the walk is logged,
				// and the element stays visible.
				ETElementFilterDefinition nodePath = buildPath(node);
				if(!matchInstalledDefinitions(nodePath))
					return true;
				else return inclusion;
			} catch (NullPointerException npe) {
				log.error(npe.getMessage(), npe);
				return true;
			}
		}
		return true;
	}

	private boolean matchInstalledDefinitions(ETElementFilterDefinition nodePath){
		if(nodePath == null)
			throw new NullPointerException("argument cannot be null");
		return filterDefinitions.contains(nodePath);
	}

	/**
	 * Adds a filter definition
	 * @param filterDefinition the filter defintion to add
	 * @throws NullPointerException if the filter definition is null
	 */
	public void add(final ETElementFilterDefinition filterDefinition) {
		if (filterDefinition == null)
			throw new NullPointerException("argument cannot be null");
		if (!contains(filterDefinition)) {
			filterDefinitions.add(filterDefinition);
		}
	}

	/**
	 * Removes a filter definition
	 * @param filterDefinition the filter definition to remove
	 * @throws NullPointerException if the filter definition is null
	 */
	public void remove(final ETElementFilterDefinition filterDefinition) {
		if (filterDefinition == null)
			throw new NullPointerException("argument cannot be null");
		if (contains(filterDefinition)) {
			filterDefinitions.remove(filterDefinition);
		}
	}

	/**
	 * Checks if the receiver contains a specific filter definition
	 * @param filterDefinition the filter definition to look for
	 * @return true if the filter definition is contained in the receiver
	 * @throws NullPointerException if the filter definition is null
	 */
	public boolean contains(final ETElementFilterDefinition filterDefinition){
		if (filterDefinition == null)
			throw new NullPointerException("argument cannot be null");
		return filterDefinitions.contains(filterDefinition);
	}

	/**
	 * Removes all filter definitions contained in the receiver
	 */
	public void clear() {
		filterDefinitions.clear();
	}

	/**
	 * Build a path using the given leaf node as the bottom of the path
	 * @param leafNode the lowest element in the returned path 
	 * @return a definitions statement that represents the lowest element in the tree
	 * @throws NullPointerException if the given node is null 
	 */
	private ETElementFilterDefinition buildPath(IETTreeNode leafNode)throws NullPointerException{
		// The path starts at the container, not the node itself. A node with a model element whose
		// parent has the same type is matched as that parent.
		IETTreeNode trueLeaf = getContainer(leafNode);
		ETElementFilterDefinition leafFilter = new ETElementFilterDefinition(null, null, trueLeaf.getElementType());
		buildPathHelper(trueLeaf, leafFilter);
		return leafFilter;
	}

	/**
	 * Recursively build a definitions path from the given entry point
	 * @param node the entry point into the recursive search
	 * @param childFilter the most lowest child of the filter must be given when 
	 * requesting a search start
	 * @return the filter statement that was passed as an argument, with it's 
	 * ancestory set correctly
	 * @throws NullPointerException if the given node is null,
	 * or the node does not have a parent,
	 * or the node does have a parent, however the parent is null
	 */
	private ETElementFilterDefinition buildPathHelper(IETTreeNode node, ETElementFilterDefinition childFilter)
			throws NullPointerException {
		// The walk stops at a DATASOURCE node, at an internal parent, or at a DATASOURCEGROUP
		// parent. Otherwise it adds one parent definition and recurses upward.
		IETTreeNode parent = node.getParent();
		if(node.getElementType().equals(ETElementTypeEnum.DATASOURCE))
			return childFilter;
		else if(parent.isInternal())
			return childFilter;
		else{
			if(parent.getElementType().equals(ETElementTypeEnum.DATASOURCEGROUP))
				return childFilter;
			// A run of USERCONTAINER ancestors is skipped, then any run of DATABASE above it. Each
			// do-while climbs at least one level, so these types never become path parents here.
			if(parent.getElementType().equals(ETElementTypeEnum.USERCONTAINER)){
				do{
					parent = parent.getParent();
				}while(parent.getElementType().equals(ETElementTypeEnum.USERCONTAINER));
				if(parent.getElementType().equals(ETElementTypeEnum.DATABASE)){
					do{
						parent = parent.getParent();
					}while(parent.getElementType().equals(ETElementTypeEnum.DATABASE));
				}
			}else if(parent.getElementType().equals(ETElementTypeEnum.DATABASE))
				do{
					parent = parent.getParent();
				}while(parent.getElementType().equals(ETElementTypeEnum.DATABASE));
			else if(parent.getElementType().equals(ETElementTypeEnum.SCHEMACONTAINER))
				do{
					parent = parent.getParent();
				}while(parent.getElementType().equals(ETElementTypeEnum.SCHEMACONTAINER));

			// The climbed-to node is normalised the same way as the leaf before its type goes into
			// the path.
			parent = getContainer(parent);

			ETElementFilterDefinition parentFilter = new ETElementFilterDefinition(null, null, parent.getElementType());
			// Parent and child are linked both ways, so the path can be walked in either
			// direction.
			childFilter.setParent(parentFilter);
			parentFilter.addChild(childFilter);
			return buildPathHelper(parent, parentFilter);
		}

	}

	/**
	 * Get the given node's container definition
	 * @param node a node to find a container for
	 * @return the first item in the tree that is a grouping for all it's children
	 * @throws NullPointerException if the given node is null
	 * @throws IllegalStateException if the given node has a model element, but its parent
	 * is not of the same element type
	 */
	private IETTreeNode getContainer(IETTreeNode node)throws NullPointerException{
		if(node == null)
			throw new NullPointerException("getContainer( IETTreeNode ) was given a null argument");
		// These three type values are their own container and are returned unchanged.
		switch(node.getElementType().getValue()){
			case 2000:
			case 2001:
			case 2010:
				return node;
			default:
				// A differing parent type throws IllegalStateException, which select does not
				// catch, unlike NullPointerException.
				if(node.getModelElement() != null)
					if(node.getParent().getElementType() == node.getElementType())
						return node.getParent();
					else throw new IllegalStateException("i dont know how to find the parent container node of "
							+ node.getLabel());
				else
					return node;
		}
	}

}
