/*
 * Example that does the host's part (the database explorer is not available): it creates the
 * activators, shows the configured datasources in a filtered explorer tree and opens the SQL filter
 * property page on a double-clicked database.
 */
package com.lanronia.talon.core.example;

import com.lanronia.common.datasource.core.support.ETElementTypeEnum;
import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.common.datasource.sqlfilter.manager.ui.ETElementFilterDefinition;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbobject.generic.EnumObjectType;
import com.lanronia.talon.core.contrib.IETSQLFilterManagerDelegate;
import com.lanronia.talon.core.model.sqlfilter.IETFilterProvider;
import com.lanronia.talon.core.model.tree.ETTreeNode;
import com.lanronia.talon.core.support.ETConfigurationManager;
import com.lanronia.talon.core.support.ETContentProvider;
import com.lanronia.talon.core.support.IETContentFilter;
import com.lanronia.talon.sqlfilter.manager.ETSQLFilterManagerPlugin;
import com.lanronia.talon.sqlfilter.manager.ui.ETDBElementListFilter;
import com.lanronia.talon.sqlfilter.manager.ui.ETDBPlatformFilter;
import com.lanronia.talon.sqlfilter.manager.ui.ETORViewerFilter;
import com.lanronia.talon.sqlfilter.manager.ui.contrib.ETSQLFilterManagerDelegate;
import com.lanronia.talon.sqlfilter.manager.ui.preferences.ETDatasourcelessProvider;
import com.lanronia.talon.sqlfilter.manager.ui.properties.dbexplorer.ETDbLevelSQLFilterPropertyPage;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ETExplorerExample {
	private static final IETSQLFilterManagerDelegate delegate = new ETSQLFilterManagerDelegate();

	/**
	 * @param args the configuration file, by default stubs/talon.properties
	 */
	public static void main(String[] args) {
		if (args.length > 0)
			System.setProperty(ETConfigurationManager.CONFIGURATION, args[0]);
		new com.lanronia.common.datasource.sqlfilter.manager.ETSQLFilterManagerPlugin();
		new ETSQLFilterManagerPlugin();
		System.out.println("Database types: "
				+ Arrays.toString(delegate.getDatabaseTypeContentProvider().getElements(null)));

		ETTreeNode root = new ETTreeNode();
		ETTreeNode group = new ETTreeNode(root, ETElementTypeEnum.DATASOURCEGROUP, "Datasources", null);
		Set<EnumServerType> serverTypes = new LinkedHashSet<EnumServerType>();
		for (String id : ETConfigurationManager.getSetting("datasources").split(","))
			serverTypes.add(addDatasource(group, id).getContentProvider().getDatasource().getServerType());
		for (EnumServerType serverType : serverTypes) {
			ETDatasourcelessProvider provider = new ETDatasourcelessProvider(serverType);
			System.out.println(serverType + " content maps:" + (provider.isInitialized() ? "" : " no configuration"));
			if (provider.isInitialized())
				for (IETContentFilter filter : provider.getSystemObjectMap().get("default").getValues())
					System.out.println("  " + filter.getFilterName() + " " + provider.getContentMap(filter.getFilterName()));
		}

		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("Database Explorer");
		shell.setLayout(new FillLayout());
		TreeViewer viewer = new TreeViewer(shell);
		viewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				return getChildren(input);
			}

			public Object[] getChildren(Object parent) {
				return ((ETTreeNode) parent).getChildren().toArray();
			}

			public Object getParent(Object element) {
				return ((ETTreeNode) element).getParent();
			}

			public boolean hasChildren(Object element) {
				return !((ETTreeNode) element).getChildren().isEmpty();
			}
		});
		viewer.addFilter(createExplorerFilter());
		viewer.setInput(root);
		viewer.expandAll();
		viewer.addDoubleClickListener(event -> {
			ETTreeNode node = (ETTreeNode) ((IStructuredSelection) event.getSelection()).getFirstElement();
			if (node.getElementType() == ETElementTypeEnum.DATABASE && node.getModelElement() != null) {
				createPropertiesDialog(shell, node).open();
				printFilters((ETTreeNode) node.getParent());
			}
		});
		shell.setSize(500, 600);
		shell.open();
		while (!shell.isDisposed())
			try {
				if (!display.readAndDispatch())
					display.sleep();
			} catch (RuntimeException | LinkageError e) {
				// as a workbench's event loop does; the workspace page link needs a workbench
				e.printStackTrace();
			}
		display.dispose();
	}

	/**
	 * Adds the explorer tree of the configured datasource below the group: the datasource, its
	 * Databases folder, each database with its Schemas container, each schema with its Tables
	 * folder, and the tables
	 * @return the datasource node
	 */
	public static ETTreeNode addDatasource(ETTreeNode group, String id) {
		IETDatasource datasource = ETConfigurationManager.getDatasourcebyID(id);
		ETTreeNode datasourceNode = new ETTreeNode(group, ETElementTypeEnum.DATASOURCE, id, datasource);
		datasourceNode.setDatasource(id, new ETContentProvider(datasource));
		ETTreeNode databases = new ETTreeNode(datasourceNode, ETElementTypeEnum.DATABASE, "Databases", null);
		for (String table : ETConfigurationManager.getSetting("datasource." + id + ".tables").split(",")) {
			String[] name = table.trim().split("\\.");
			child(child(child(child(child(databases, ETElementTypeEnum.DATABASE, name[0], name[0]),
					ETElementTypeEnum.SCHEMACONTAINER, "Schemas", null), ETElementTypeEnum.SCHEMA, name[1], name[1]),
					ETElementTypeEnum.TABLE, "Tables", null), ETElementTypeEnum.TABLE, name[2], name[2]);
		}
		return datasourceNode;
	}

	private static ETTreeNode child(ETTreeNode parent, ETElementTypeEnum type, String name, Object modelElement) {
		for (ETTreeNode child : parent.getChildren())
			if (child.getName().equals(name) && child.getElementType() == type)
				return child;
		return new ETTreeNode(parent, type, name, modelElement);
	}

	/**
	 * @return an exclusive server type filter and an exclusive element path filter, as the
	 * configuration's explorer entries give them
	 */
	public static ETORViewerFilter createExplorerFilter() {
		ETDBPlatformFilter platformFilter = new ETDBPlatformFilter(false);
		for (String serverType : ETConfigurationManager.getSetting("explorer.filteredServerTypes").split(","))
			platformFilter.addPlatform(EnumServerType.valueOf(serverType.trim()));
		ETDBElementListFilter elementFilter = new ETDBElementListFilter(false);
		for (String path : ETConfigurationManager.getSetting("explorer.filteredPaths").split(","))
			elementFilter.add(createDefinition(path.trim()));
		ETORViewerFilter filter = new ETORViewerFilter();
		filter.addFilter(platformFilter);
		filter.addFilter(elementFilter);
		return filter;
	}

	/**
	 * @param path element types split by '/', such as DATASOURCE/DATABASE/SCHEMA/TABLE
	 * @return the definition of the path's last type, linked to its parents
	 */
	public static ETElementFilterDefinition createDefinition(String path) {
		ETElementFilterDefinition definition = null;
		for (String type : path.split("/")) {
			ETElementFilterDefinition child = new ETElementFilterDefinition(null, null, ETElementTypeEnum.valueOf(type));
			if (definition != null) {
				child.setParent(definition);
				definition.addChild(child);
			}
			definition = child;
		}
		return definition;
	}

	/**
	 * @return the Properties dialog of the database node, holding the SQL filter property page
	 */
	public static PreferenceDialog createPropertiesDialog(Shell shell, ETTreeNode database) {
		ETDbLevelSQLFilterPropertyPage page = new ETDbLevelSQLFilterPropertyPage();
		page.setElement(database);
		page.setTitle("SQL Filters");
		PreferenceManager manager = new PreferenceManager();
		manager.addToRoot(new PreferenceNode("sqlfilter", page));
		return new PreferenceDialog(shell, manager);
	}

	/**
	 * Prints the TABLE filters of each database in the Databases folder
	 */
	private static void printFilters(ETTreeNode databases) {
		IETFilterProvider provider = delegate.getFilterProvider(databases.getContentProvider().getDatasource());
		provider.initialize();
		for (ETTreeNode database : databases.getChildren())
			System.out.println(database.getName() + " TABLE filters: " + provider.getFilters(EnumObjectType.TABLE, database.getName()));
	}
}
