/* Stand-in for the common datasource plug-in's SQL filter property page (not available). */
package com.lanronia.common.datasource.sqlfilter.manager.ui.properties.dbexplorer;

import com.lanronia.common.datasource.core.model.sqlfilter.IFilterStore;
import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.ETFilterStoreFacade;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.ETGlobalFilterTemplateManagerPage;
import com.lanronia.common.datasource.ui.preferences.sqlfilter.persistence.IETFilterStoreReaderWriter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * A check box that switches a node's own filter settings on, a link to the workspace filter page,
 * and below them the filter template page.
 */
public abstract class ETSQLFilterPropertyPage extends PropertyPage {
	protected boolean isDatasourceLevel = true;
	protected IETDatasource datasource;
	protected IETFilterStoreReaderWriter readerWriter;
	protected IFilterStore store;
	protected ETFilterStoreFacade facade;
	protected ETGlobalFilterTemplateManagerPage page;
	protected SelectionLinkField selectionLinkField;
	protected Composite pageContents;
	private String selectionLinkFieldLabel;

	/**
	 * Loads the store and sets up the facade and the page; the first thing createContents does
	 */
	protected abstract void initialize();

	/**
	 * Called when the link is clicked
	 */
	protected abstract void doActivateLink();

	/**
	 * @return the ID of the workspace page that the link opens
	 */
	protected abstract String getPreferencePageID();

	protected void setSelectionLinkFieldLabel(String label) {
		this.selectionLinkFieldLabel = label;
	}

	protected Control createContents(Composite parent) {
		initialize();
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		selectionLinkField = new SelectionLinkField(composite, selectionLinkFieldLabel);
		selectionLinkField.getLink().addListener(SWT.Selection, event -> doActivateLink());
		pageContents = new Composite(composite, SWT.NONE);
		pageContents.setLayout(new FillLayout());
		pageContents.setLayoutData(new GridData(GridData.FILL_BOTH));
		page.createControl(pageContents);
		return composite;
	}

	/**
	 * Enables or disables the control and every control below it
	 */
	protected void dfsSetEnable(Control control, boolean enabled) {
		control.setEnabled(enabled);
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				dfsSetEnable(child, enabled);
	}

	protected void performDefaults() {
		page.refreshPage();
		super.performDefaults();
	}

	/**
	 * Saves the store through the reader/writer
	 */
	public boolean performOk() {
		readerWriter.save(store);
		return true;
	}

	/**
	 * A check box with its label beside a link
	 */
	public static class SelectionLinkField {
		private final Button button;
		private final Link link;

		public SelectionLinkField(Composite parent, String label) {
			Composite field = new Composite(parent, SWT.NONE);
			field.setLayout(new GridLayout(2, false));
			button = new Button(field, SWT.CHECK);
			button.setText(label);
			link = new Link(field, SWT.NONE);
			link.setText("<a>Configure Workspace Settings...</a>");
		}

		public Button getButton() {
			return button;
		}

		public boolean getSelection() {
			return button.getSelection();
		}

		public Link getLink() {
			return link;
		}
	}
}
