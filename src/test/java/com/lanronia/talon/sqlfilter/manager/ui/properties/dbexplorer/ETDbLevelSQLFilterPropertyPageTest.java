/*
 * Drives the database-level SQL filter page in the Properties dialog that the example opens on the
 * sales node. Dialogs open without blocking, and clicks are sent as Selection events straight to
 * the listeners, so no event loop runs. The first test saves a database scope with OK, checks what
 * providers read afterwards, and then clears that scope with Restore Defaults. close disposes the
 * display after each test, which takes every open shell with it.
 */
package com.lanronia.talon.sqlfilter.manager.ui.properties.dbexplorer;

import static com.lanronia.talon.sqlfilter.manager.ui.contrib.ETFilterProviderTest.conditions;
import static com.lanronia.talon.sqlfilter.manager.ui.contrib.ETFilterProviderTest.configure;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanronia.talon.core.example.ETExplorerExample;
import com.lanronia.talon.core.model.sqlfilter.IETFilterProvider;
import com.lanronia.talon.core.model.tree.ETTreeNode;
import com.lanronia.talon.core.support.ETDummyDatasource;
import com.lanronia.talon.sqlfilter.manager.ui.contrib.ETFilterProviderTest;
import com.lanronia.talon.sqlfilter.manager.ui.contrib.ETSQLFilterManagerDelegate;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.After;
import org.junit.Test;

/**
 * The property page in the Properties dialog that the example opens on a database node
 */
public class ETDbLevelSQLFilterPropertyPageTest {
	private final Shell shell = new Shell();

	@After
	public void close() {
		shell.getDisplay().dispose();
	}

	/**
	 * Not blocking on open lets the method return the dialog shell while the dialog is still open,
	 * so the test can reach its widgets.
	 */
	private Shell open() {
		ETTreeNode sales = ETExplorerExample.addDatasource(new ETTreeNode(), "ds1").getChildren().get(0).getChildren().get(0);
		var dialog = ETExplorerExample.createPropertiesDialog(shell, sales);
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog.getShell();
	}

	/**
	 * Searches depth first and returns the first control of the type whose data or button text
	 * equals the key. OK is matched by its id, which is stored as the button's data. A null key
	 * matches any control of the type.
	 */
	private static <T extends Control> T find(Control control, Class<T> type, Object textOrData) {
		if (type.isInstance(control) && (textOrData == null || textOrData.equals(control.getData())
				|| textOrData.equals(((Button) control).getText())))
			return type.cast(control);
		T found = null;
		for (Control child : control instanceof Composite ? ((Composite) control).getChildren() : new Control[0])
			found = found != null ? found : find(child, type, textOrData);
		return found;
	}

	/**
	 * notifyListeners runs the listeners at once. setSelection alone fires no event, so the test
	 * sets the state first and then calls click.
	 */
	private static void click(Control control, Event event) {
		control.notifyListeners(SWT.Selection, event);
	}

	@Test
	public void databaseSettingsSavedWithOkChangeThatDatabasesFilters() {
		ETDummyDatasource ds1 = configure(ETFilterProviderTest.STORE);
		IETFilterProvider initialized = new ETSQLFilterManagerDelegate().getFilterProvider(ds1);
		initialized.initialize();
		Shell dialog = open();
		Button checkbox = find(dialog, Button.class, ETMessages.ETDbLevelSQLFilterPropertyPage_1);
		Table templates = find(dialog, Table.class, null);
		// The template table stays disabled until the database-specific checkbox is on.
		assertFalse(templates.isEnabled());
		checkbox.setSelection(true);
		click(checkbox, new Event());
		assertTrue(templates.isEnabled());
		// Turning the checkbox on is expected to copy the ORACLE states, where sys (row 0) is on.
		assertTrue(templates.getItem(0).getChecked());
		templates.getItem(1).setChecked(true);
		Event check = new Event();
		// Listeners tell a check from a row selection by the CHECK detail and the item.
		check.detail = SWT.CHECK;
		check.item = templates.getItem(1);
		click(templates, check);
		click(find(dialog, Button.class, IDialogConstants.OK_ID), new Event());

		// A fresh provider and the one initialized before the dialog both read the saved store:
		// sales gets sys and app, and hr keeps the ORACLE states.
		IETFilterProvider provider = new ETSQLFilterManagerDelegate().getFilterProvider(ds1);
		provider.initialize();
		for (IETFilterProvider each : List.of(provider, initialized)) {
			assertEquals(List.of("OWNER <> ?", "NAME LIKE ?"), conditions(each, "sales"));
			assertEquals(List.of("OWNER <> ?"), conditions(each, "hr"));
		}

		// Restore Defaults switches the database setting off
		dialog = open();
		// The Restore Defaults button is found by the label JFace gives it.
		click(find(dialog, Button.class, JFaceResources.getString("defaults")), new Event());
		assertFalse(find(dialog, Button.class, ETMessages.ETDbLevelSQLFilterPropertyPage_1).getSelection());
		click(find(dialog, Button.class, IDialogConstants.OK_ID), new Event());
		assertEquals(List.of("OWNER <> ?"), conditions(provider, "sales"));
	}

	@Test
	public void unreadableStoreOpensThePageOnAnEmptyStore() {
		configure("enablement|nowhere");
		// A store that cannot be read leaves the page with an empty template table instead of
		// failing to open.
		assertEquals(0, find(open(), Table.class, null).getItemCount());
	}
}
