/*
 * Preference page tied to one database tree node. The constructor takes the datasource and server
 * type from the node's content provider and builds a database-level facade keyed by the node.
 */
package com.lanronia.talon.sqlfilter.manager.ui.preferences;

import com.lanronia.common.datasource.core.model.sqlfilter.IFilterStore;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.ETGlobalFilterTemplateManagerPage;
import com.lanronia.talon.core.model.tree.IETTreeNode;

public class ETGlobalFilterTemplateManagerDbLevelPage extends
		ETGlobalFilterTemplateManagerPage {

	/**
	 * This should be a IETTreeNode
	 */
	protected IETTreeNode pageDatabase;

	/**
	 * For database specific page
	 * @param databaseNode
	 * @param store
	 */
	public ETGlobalFilterTemplateManagerDbLevelPage(IETTreeNode databaseNode, IFilterStore store) {
		super();
		
		this.pageDatabase = databaseNode;
		this.pageDatasource = databaseNode.getContentProvider().getDatasource();
		// set up the facade
		this.keyObject = pageDatabase;
		this.pageServerTypeEnum = pageDatasource.getServerType();
		// keyObject must already be set, since getNewFilterStoreFacade reads it to key the facade.
		this.filterStoreFacade = getNewFilterStoreFacade(store);
	}
	
	/**
	 * Yields the database-level facade, which newInstance builds directly when the base factory
	 * returns null.
	 */
	protected ETFilterStoreFacadeDbLevel getNewFilterStoreFacade(IFilterStore filterStore) {
		return ETFilterStoreFacadeDbLevel.newInstance(filterStore, keyObject);
	}


}
