package com.lanronia.talon.sqlfilter.manager.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Applies several filter objects as if they were 'ORed' together
 */
public class ETORViewerFilter extends ViewerFilter {

	/**
	 * Filters run in insertion order, and the first one that rejects an element stops the loop.
	 */
	private Collection<ViewerFilter> viewerFilters = new ArrayList<ViewerFilter>();

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// An element is shown only if every filter selects it. An empty group shows everything.
		for (Iterator<ViewerFilter> iter = viewerFilters.iterator(); iter.hasNext();) {
			ViewerFilter filter = iter.next();
			if (!filter.select(viewer, parentElement, element))
				return false;
		}
		return true;
	}

	/**
	 * Adds a filter to this group
	 * @param filter the filter to add
	 */
	public void addFilter(ViewerFilter filter){
		// contains uses equals, so an equal filter is added only once.
		if (!containsFilter(filter))
			viewerFilters.add(filter);
	}

	/**
	 * Removes a filter from this group
	 * @param filter the filter to remove
	 */
	public void removeFilter(ViewerFilter filter){
		if (containsFilter(filter))
			viewerFilters.remove(filter);
	}

	/**
	 * Checks to see if a filter is in this group
	 * @param filter the filter to check for
	 * @return true if the internal filter is equal() to the filter in this group
	 */
	public boolean containsFilter(ViewerFilter filter){
		return viewerFilters.contains(filter);
	}

	/**
	 * Removes all filters from the group
	 */
	public void clearFilters(){
		viewerFilters.clear();
	}
}
