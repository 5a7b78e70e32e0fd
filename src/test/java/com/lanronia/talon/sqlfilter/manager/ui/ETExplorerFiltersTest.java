/*
 * Checks three explorer tree filters against one tree that the example builds: a datasource group
 * holding ds1. A filter's select returns false for a node it hides and true for a node it shows.
 * buildTree runs once before any test and keeps the group and ds1 in static fields that all tests
 * share. The or-filter test also adds ds2 to that shared group.
 */
package com.lanronia.talon.sqlfilter.manager.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lanronia.common.datasource.core.ETDatasourceEnum;
import com.lanronia.common.datasource.core.model.tree.ETDatasourceNode;
import com.lanronia.common.datasource.core.support.ETElementTypeEnum;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.talon.core.example.ETExplorerExample;
import com.lanronia.talon.core.model.tree.ETTreeNode;
import com.lanronia.talon.core.support.ETConfigurationManager;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The explorer tree filters on the tree that the example builds as the host does
 */
public class ETExplorerFiltersTest {
	private static ETTreeNode group;
	private static ETTreeNode ds1;

	@BeforeClass
	public static void buildTree() {
		// Set before any datasource is looked up by id, here or in datasourceNode.
		System.setProperty(ETConfigurationManager.CONFIGURATION, "src/test/resources/test.properties");
		group = new ETTreeNode(new ETTreeNode(), ETElementTypeEnum.DATASOURCEGROUP, "Datasources", null);
		ds1 = ETExplorerExample.addDatasource(group, "ds1");
	}

	/**
	 * Walks down one level per name. get() throws when no child has that name, so a wrong path
	 * fails the test instead of giving null. With no names it returns the node itself.
	 */
	static ETTreeNode find(ETTreeNode node, String... names) {
		for (String name : names)
			node = node.getChildren().stream().filter(child -> child.getName().equals(name)).findFirst().get();
		return node;
	}

	@Test
	public void elementListFilterHidesTheTablesOfItsTypePath() {
		ETDBElementListFilter filter = new ETDBElementListFilter();
		filter.add(ETExplorerExample.createDefinition("DATASOURCE/DATABASE/SCHEMA/TABLE"));
		ETTreeNode schema = find(ds1, "Databases", "sales", "Schemas", "app");
		// The Tables container is hidden whether the parent argument is the schema or, as on the
		// next line, null. So the filter is expected to judge a node by its own parent chain.
		assertFalse(filter.select(null, schema, find(schema, "Tables")));
		assertFalse(filter.select(null, null, find(schema, "Tables", "orders")));
		// The node name is the assertion message, so a failure names the ancestor that was wrongly
		// hidden.
		for (ETTreeNode shown : new ETTreeNode[] { group, ds1, find(ds1, "Databases"), find(ds1, "Databases", "sales"),
				find(ds1, "Databases", "sales", "Schemas"), schema })
			assertTrue(shown.getName(), filter.select(null, null, shown));

		// a node whose parent is missing stays shown
		ETTreeNode lost = new ETTreeNode(null, ETElementTypeEnum.SCHEMA, "lost", "lost");
		// lost has no parent, so the chain cannot reach DATASOURCE and the type path does not
		// match.
		assertTrue(filter.select(null, null, new ETTreeNode(lost, ETElementTypeEnum.TABLE, "Tables", null)));

		// an equal path, not the same instance, removes the definition
		filter.remove(ETExplorerExample.createDefinition("DATASOURCE/DATABASE/SCHEMA/TABLE"));
		assertTrue(filter.select(null, schema, find(schema, "Tables")));
		assertThrows(NullPointerException.class, () -> filter.add(null));
	}

	/**
	 * Wraps a configured datasource in a DATASOURCE node, the form that datasource view nodes
	 * take.
	 */
	private static ETDatasourceNode datasourceNode(String id) {
		return new ETDatasourceNode(ETDatasourceEnum.DATASOURCE, ETConfigurationManager.getDatasourcebyID(id));
	}

	@Test
	public void platformFilterHidesTheDatasourcesOfAFilteredServerType() {
		ETDBPlatformFilter filter = new ETDBPlatformFilter(false);
		filter.addPlatform(EnumServerType.ORACLE);
		assertFalse(filter.select(null, null, datasourceNode("ds1")));
		// Both forms of ds1 are hidden once ORACLE is filtered, so the test expects ds1 to be
		// configured with that server type.
		assertFalse(filter.select(null, null, ds1));
		// A child of a hidden datasource still passes: this filter judges datasource nodes only.
		assertTrue(filter.select(null, null, find(ds1, "Databases")));
		assertTrue(filter.select(null, null, datasourceNode("ds2")));
		// no server type
		assertTrue(filter.select(null, null, datasourceNode("ds3")));
		assertThrows(IllegalArgumentException.class, () -> filter.addPlatform(null));
	}

	@Test
	public void orFilterHidesWhatAnyOfItsFiltersHides() {
		ETORViewerFilter filter = ETExplorerExample.createExplorerFilter();
		ETTreeNode ds2 = ETExplorerExample.addDatasource(group, "ds2");
		// ds2 is expected to be hidden by the platform part of the combined filter, and the hr
		// Tables container by its element part.
		assertFalse(filter.select(null, null, ds2));
		assertFalse(filter.select(null, null, find(ds1, "Databases", "hr", "Schemas", "app", "Tables")));
		assertTrue(filter.select(null, null, find(ds1, "Databases", "hr", "Schemas", "app")));
	}
}
