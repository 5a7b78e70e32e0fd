/*
 * Explorer property page for a database node that switches between inherited filter enablements
 * and database-specific ones. initialize loads the global filter store and wraps it in a
 * database-level facade and a database-level page. If the load fails, it uses an empty store and
 * logs the error. createContents wires the checkbox to the facade and passes the flag to
 * dfsSetEnable on the page contents. The link opens the global preference page, and after OK the
 * store is reloaded and the facade, page and checkbox are rebuilt from it.
 */
package com.lanronia.talon.sqlfilter.manager.ui.properties.dbexplorer;

import com.lanronia.common.datasource.logging.ETLogFactory;
import com.lanronia.common.datasource.sqlfilter.manager.ETSQLFilterManagerPlugin;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.ETFilterStore;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.persistence.ETFilterStoreReaderWriterFactory;
import com.lanronia.common.datasource.sqlfilter.manager.ui.properties.dbexplorer.ETSQLFilterPropertyPage;
import com.lanronia.common.datasource.ui.preferences.support.persistence.ReaderWriterException;
import com.lanronia.talon.core.model.tree.IETTreeNode;
import com.lanronia.talon.sqlfilter.manager.ui.preferences.ETFilterStoreFacadeDbLevel;
import com.lanronia.talon.sqlfilter.manager.ui.preferences.ETGlobalFilterTemplateManagerDbLevelPage;

import org.apache.commons.logging.Log;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.PreferencesUtil;

public class ETDbLevelSQLFilterPropertyPage extends ETSQLFilterPropertyPage {
	private static Log log = ETLogFactory.getLog(ETSQLFilterManagerPlugin.getDefault(), ETDbLevelSQLFilterPropertyPage.class);
	
	private IETTreeNode databaseNode;
	private boolean useDatabaseSpecificSettings = false;
	private boolean isInitialized = false;

	/**
	 * The guard flag is set before any work, so a failure part-way through is not retried. The
	 * element must be an IETTreeNode, or the cast throws.
	 */
	protected void initialize() {
		if (isInitialized) {
			return;
		} 
		isInitialized = true;
	
		setPreferenceStore(ETSQLFilterManagerPlugin.getDefault().getPreferenceStore());
		IETTreeNode node = (IETTreeNode)getElement();
		isDatasourceLevel = false;
		datasource = node.getContentProvider().getDatasource();
		
		readerWriter = ETFilterStoreReaderWriterFactory.getGlobalReaderWriter();
		try {
			store = readerWriter.load();
		} catch (ReaderWriterException e) {
			// An empty store lets the page still open after a load failure.
			store = new ETFilterStore();
			log.error(ETMessages.ETDbLevelSQLFilterPropertyPage_0, e);
		}

		this.databaseNode = node;
		this.facade = new ETFilterStoreFacadeDbLevel(store, this.databaseNode);
		// The checkbox starts from the flag already saved in the loaded store.
		this.useDatabaseSpecificSettings = ((ETFilterStoreFacadeDbLevel)facade).getDatabaseSpecificSettings();
		 
		// The page receives the same store object but builds its own facade from it.
		page = new ETGlobalFilterTemplateManagerDbLevelPage(databaseNode, store);		

		// set the field label
		setSelectionLinkFieldLabel(ETMessages.ETDbLevelSQLFilterPropertyPage_1);
	}

	protected Control createContents(Composite parent) {
		Control composite = super.createContents(parent);
		selectionLinkField.getButton().addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				useDatabaseSpecificSettings = selectionLinkField.getSelection();
				// Each toggle updates the in-memory store through the facade and refreshes the
				// page straight away.
				enableDatabaseSpecificSettings(useDatabaseSpecificSettings);	
			}

			public void widgetDefaultSelected(SelectionEvent e) {				
			}

		});
		selectionLinkField.getButton().setSelection(useDatabaseSpecificSettings);
		// SWT's setSelection sends no selection event, so the listener does not run and the flag
		// is applied here explicitly.
		enableDatabaseSpecificSettings(useDatabaseSpecificSettings);
		return composite;
	}

	/**
	 * Defaults mean inherited settings. Turning the flag off clears the database entries from the
	 * store before the superclass resets the rest.
	 */
	protected void performDefaults() {
		useDatabaseSpecificSettings = false;
		selectionLinkField.getButton().setSelection(false);
		selectionLinkField.getLink().setEnabled(true);
		enableDatabaseSpecificSettings(useDatabaseSpecificSettings);
		super.performDefaults();
	}

	/**
	 * The facade is updated first, then the controls are enabled or disabled, then the page is
	 * refreshed to show the new scope.
	 */
	private void enableDatabaseSpecificSettings(boolean useDatabaseSpecificSettings) {	
		((ETFilterStoreFacadeDbLevel)facade).setDatabaseSpecificSettings(useDatabaseSpecificSettings);
		dfsSetEnable(pageContents, useDatabaseSpecificSettings);
		page.refreshPage();
	}

	protected void doActivateLink() {
		String id = getPreferencePageID();
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(getShell(), id, null, null);
		// Cancelling the dialog leaves the store, facade and checkbox as they were.
		if (dialog.open() == PreferenceDialog.OK) {
			// refresh filter store
			try {
				store = readerWriter.load();
			} catch (ReaderWriterException e) {
				store = new ETFilterStore();
				log.error(ETMessages.ETDbLevelSQLFilterPropertyPage_2, e);
			}
			// The facade is rebuilt on the reloaded store, so the database-level flag, the checkbox
			// and the enablements reflect the saved preferences.
			facade = new ETFilterStoreFacadeDbLevel(store, databaseNode);
			// The page is pointed at the same reloaded store as the new facade.
			page.reload(store);
			useDatabaseSpecificSettings = ((ETFilterStoreFacadeDbLevel)facade).getDatabaseSpecificSettings();
			selectionLinkField.getButton().setSelection(useDatabaseSpecificSettings);
			// The new facade reads the same flag it would write, so the store call returns early,
			// and this mainly resyncs the controls and the page.
			enableDatabaseSpecificSettings(useDatabaseSpecificSettings);
		}
	}

	/**
	 * Id of the global preference page that the link opens.
	 */
	protected String getPreferencePageID() {
		return "com.lanronia.common.datasource.sqlfilter.manager.ui.preferences";
	}
}
