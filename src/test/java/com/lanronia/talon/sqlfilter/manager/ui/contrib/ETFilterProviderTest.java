/*
 * Tests the filter providers that the delegate hands out for a datasource, the datasourceless
 * provider, and the database-level store facade. configure writes a store, as plain text, into the
 * preference the global reader-writer reads. Providers and facades then see only that text. Each
 * test calls configure first, so no test depends on the store that another test left behind.
 */
package com.lanronia.talon.sqlfilter.manager.ui.contrib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lanronia.common.datasource.core.model.sqlfilter.IFilterStore;
import com.lanronia.common.datasource.sqlfilter.manager.ETSQLFilterManagerPlugin;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.model.ETFilterTemplateModel;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.persistence.ETFilterStoreReaderWriterFactory;
import com.lanronia.common.datasource.ui.preferences.sqlfilter.persistence.IETFilterStoreReaderWriter;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbobject.facilities.objectpopulation.framework.filters.Filter;
import com.lanronia.dbobject.generic.EnumObjectType;
import com.lanronia.talon.core.example.ETExplorerExample;
import com.lanronia.talon.core.model.sqlfilter.IETFilterProvider;
import com.lanronia.talon.core.model.tree.ETTreeNode;
import com.lanronia.talon.core.support.ETConfigurationManager;
import com.lanronia.talon.core.support.ETDummyDatasource;
import com.lanronia.talon.sqlfilter.manager.ui.preferences.ETDatasourcelessProvider;
import com.lanronia.talon.sqlfilter.manager.ui.preferences.ETFilterStoreFacadeDbLevel;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

public class ETFilterProviderTest {
	/** TABLE templates sys (system objects) and app, a VIEW template; sys and view on for ORACLE */
	public static final String STORE = "template|sys|TABLE|true|OWNER <> ?|SYS\ntemplate|app|TABLE|false|NAME LIKE ?|A%\n"
			+ "template|view|VIEW|false|NAME LIKE ?|V%\nenablement|servertype:ORACLE|sys|true\n"
			+ "enablement|servertype:ORACLE|view|true\n";
	/**
	 * JUnit makes a new test instance for each test method, so each test gets a fresh delegate.
	 */
	private final ETSQLFilterManagerDelegate delegate = new ETSQLFilterManagerDelegate();

	/**
	 * Points the configuration at the tests' file, and starts the common plug-in on a new
	 * preference store holding the text as the global store
	 * @return the datasource ds1
	 */
	public static ETDummyDatasource configure(String store) {
		System.setProperty(ETConfigurationManager.CONFIGURATION, "src/test/resources/test.properties");
		System.setProperty(ETSQLFilterManagerPlugin.PREFERENCES, "target/none.prefs");
		new ETSQLFilterManagerPlugin().getPreferenceStore()
				.setValue(ETFilterStoreReaderWriterFactory.FILTER_TEMPLATE_PREFERENCE, store);
		// Cast so that tests can read isShowSystemObjects after a provider initializes.
		return (ETDummyDatasource) ETConfigurationManager.getDatasourcebyID("ds1");
	}

	/**
	 * Lists the conditions of the TABLE filters for one catalog, in the order the provider returns
	 * them.
	 */
	public static List<String> conditions(IETFilterProvider provider, String catalog) {
		return provider.getFilters(EnumObjectType.TABLE, catalog).stream().map(Filter::getCondition)
				.collect(Collectors.toList());
	}

	@Test
	public void providerReturnsTheEnabledTableFiltersOfTheServerType() {
		ETDummyDatasource ds1 = configure(STORE);
		IETFilterProvider provider = delegate.getFilterProvider(ds1);
		// A provider must be initialized before it gives filters.
		assertThrows(IllegalStateException.class, () -> provider.getFilters(EnumObjectType.TABLE, "sales"));
		provider.initialize();
		// For ORACLE, sys is on and view is on but view is a VIEW template; app is off. So exactly
		// one TABLE filter remains, holding the value SYS.
		List<Filter> filters = provider.getFilters(EnumObjectType.TABLE, "sales");
		assertEquals(1, filters.size());
		assertEquals("OWNER <> ?", filters.get(0).getCondition());
		assertEquals(List.of("SYS"), filters.get(0).getValues());
		// sys, the system-object template, is enabled in the ORACLE scope ds1 falls back to, and
		// system objects are then expected to be hidden.
		assertFalse(ds1.isShowSystemObjects());
		assertArrayEquals(EnumServerType.values(), delegate.getDatabaseTypeContentProvider().getElements(null));
	}

	@Test
	public void providerReadsTheDatasourceAndDatabaseScopesWhenTheStoreSaysSo() {
		// The node records switch on the scope of datasource ds1 and the scope of database key
		// ds1hr, which is the id joined to the database name.
		ETDummyDatasource ds1 = configure(STORE + "enablement|datasource:ds1|app|true\nnode|datasource:ds1\n"
				+ "enablement|database:ds1hr|sys|true\nenablement|database:ds1hr|app|true\nnode|database:ds1hr\n");
		IETFilterProvider provider = delegate.getFilterProvider(ds1);
		provider.initialize();
		// hr uses its own database scope, where sys and app are both on, giving both conditions in
		// template order.
		assertEquals(List.of("OWNER <> ?", "NAME LIKE ?"), conditions(provider, "hr"));
		// sales has no node record, so it falls back to the datasource scope, where only app is
		// on.
		assertEquals(List.of("NAME LIKE ?"), conditions(provider, "sales"));
		// The datasource scope does not enable sys, so system objects are shown, the reverse of
		// the first test.
		assertTrue(ds1.isShowSystemObjects());
	}

	@Test
	public void initializedProviderHearsTheGlobalStoreSavedAgain() throws Exception {
		IETFilterProvider provider = delegate.getFilterProvider(configure(STORE));
		provider.initialize();
		IETFilterStoreReaderWriter readerWriter = ETFilterStoreReaderWriterFactory.getGlobalReaderWriter();
		IFilterStore store = readerWriter.load();
		// The facade is keyed by ORACLE alone, so enabling app (index 1) changes the server type
		// scope.
		ETFilterStoreFacadeDbLevel facade = new ETFilterStoreFacadeDbLevel(store, EnumServerType.ORACLE);
		facade.enable(facade.getAll()[1]);
		readerWriter.save(store);
		// The provider, initialized before the save, is expected to reload: sales now gets sys and
		// app without another initialize.
		assertEquals(List.of("OWNER <> ?", "NAME LIKE ?"), conditions(provider, "sales"));

		// a malformed store is logged, and an empty one used, on reload and on initialize
		ETFilterStoreReaderWriterFactory.getPreferenceStore()
				.setValue(ETFilterStoreReaderWriterFactory.FILTER_TEMPLATE_PREFERENCE, "template|broken");
		// The template line stops at its name, so the text cannot be read and the
		// already-initialized provider falls back to no filters.
		assertEquals(List.of(), conditions(provider, "sales"));
		IETFilterProvider another = delegate.getFilterProvider(configure("template|broken"));
		another.initialize();
		assertEquals(List.of(), conditions(another, "sales"));

		// the preference store does not keep a provider alive that its caller has dropped
		WeakReference<IETFilterProvider> dropped = new WeakReference<IETFilterProvider>(another);
		another = null;
		// System.gc is only a request, so the loop retries up to 20 times before the assertion.
		for (int i = 0; i < 20 && dropped.get() != null; i++)
			System.gc();
		assertNull(dropped.get());
	}

	@Test
	public void datasourcelessProviderLoadsTheDefaultContentOfItsServerType() {
		configure("");
		ETDatasourcelessProvider provider = new ETDatasourcelessProvider(EnumServerType.ORACLE);
		assertTrue(provider.isInitialized());
		assertEquals(Map.of("SYS", "dictionary"), provider.getContentMap("systemSchemas"));
		// No default content is expected for SYBASE, so that provider stays uninitialized.
		assertFalse(new ETDatasourcelessProvider(EnumServerType.SYBASE).isInitialized());
		ETDatasourcelessProvider noServerType = new ETDatasourcelessProvider();
		noServerType.initialize();
		// Without a server type, initialize still leaves the provider uninitialized.
		assertFalse(noServerType.isInitialized());
	}

	@Test
	public void databaseSpecificSettingsCopyTheEffectiveEnablements() throws Exception {
		ETDummyDatasource ds1 = configure(STORE);
		// The first child of ds1 is the Databases container, and its first child is the sales
		// database.
		ETTreeNode sales = ETExplorerExample.addDatasource(new ETTreeNode(), "ds1").getChildren().get(0).getChildren().get(0);
		IFilterStore store = ETFilterStoreReaderWriterFactory.getGlobalReaderWriter().load();
		ETFilterStoreFacadeDbLevel facade = new ETFilterStoreFacadeDbLevel(store, sales);
		ETFilterTemplateModel[] templates = facade.getAll();
		facade.setDatabaseSpecificSettings(true);
		// Switching database settings on writes one enablement per template: three, copied from
		// the states the scope held until then.
		assertEquals(3, store.getEnablements("ds1sales").length);
		facade.enable(templates[1]);
		// sys stays enabled because its ORACLE state was copied; app is now on only for sales.
		assertTrue(facade.isEnabled(templates[0]));
		assertTrue(facade.isEnabled(templates[1]));
		// hr has no database scope, so app there still reads the ORACLE scope, where app is off.
		assertFalse(new ETFilterStoreFacadeDbLevel(store, ds1).isEnabled(templates[1], "hr"));

		facade.setDatabaseSpecificSettings(false);
		// Switching off deletes the copied enablements, so app falls back to its ORACLE state.
		assertEquals(0, store.getEnablements("ds1sales").length);
		assertFalse(facade.isEnabled(templates[1]));
		// Database settings need a database node; a datasource key is expected to throw, and a
		// bare string key is rejected when the facade is constructed.
		assertThrows(IllegalStateException.class,
				() -> new ETFilterStoreFacadeDbLevel(store, ds1).setDatabaseSpecificSettings(true));
		assertThrows(IllegalArgumentException.class, () -> new ETFilterStoreFacadeDbLevel(store, "sales"));
	}
}
