/* Stand-in for the common datasource plug-in's filter template page (not available). */
package com.lanronia.common.datasource.sqlfilter.manager.ui.preferences;

import com.lanronia.common.datasource.core.model.sqlfilter.IFilterStore;
import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.model.ETFilterTemplateModel;
import com.lanronia.dbconnection.EnumServerType;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Lists every filter template with a check box that shows and switches its enablement in the
 * facade's scope.
 */
public class ETGlobalFilterTemplateManagerPage extends PreferencePage {
	protected IETDatasource pageDatasource;
	protected Object keyObject;
	protected EnumServerType pageServerTypeEnum;
	protected ETFilterStoreFacade filterStoreFacade;
	private Table table;

	/**
	 * The page is shown inside a property page, whose buttons act for it.
	 */
	public ETGlobalFilterTemplateManagerPage() {
		noDefaultAndApplyButton();
	}

	protected ETFilterStoreFacade getNewFilterStoreFacade(IFilterStore filterStore) {
		return ETFilterStoreFacade.newInstance(filterStore, keyObject);
	}

	protected Control createContents(Composite parent) {
		table = new Table(parent, SWT.CHECK | SWT.BORDER);
		table.addListener(SWT.Selection, event -> {
			TableItem item = (TableItem) event.item;
			if (event.detail == SWT.CHECK && item.getChecked())
				filterStoreFacade.enable((ETFilterTemplateModel) item.getData());
			else if (event.detail == SWT.CHECK)
				filterStoreFacade.disable((ETFilterTemplateModel) item.getData());
		});
		refreshPage();
		return table;
	}

	/**
	 * Lists the facade's templates again with their enablements
	 */
	public void refreshPage() {
		if (table == null)
			return;
		table.removeAll();
		for (ETFilterTemplateModel model : filterStoreFacade.getAll()) {
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(model.getName());
			item.setData(model);
			item.setChecked(filterStoreFacade.isEnabled(model));
		}
	}

	public void reload(IFilterStore store) {
		filterStoreFacade = getNewFilterStoreFacade(store);
		refreshPage();
	}
}
