/* Stand-in for the common datasource plug-in's in-memory SQL filter store (not available). */
package com.lanronia.common.datasource.sqlfilter.manager.ui.preferences;

import com.lanronia.common.datasource.core.model.sqlfilter.IETFilterEnablementModel;
import com.lanronia.common.datasource.core.model.sqlfilter.IETFilterTemplateModel;
import com.lanronia.common.datasource.core.model.sqlfilter.IFilterStore;
import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.model.ETFilterEnablementModel;
import com.lanronia.common.datasource.sqlfilter.manager.ui.preferences.model.ETFilterTemplateModel;
import com.lanronia.common.datasource.ui.preferences.support.persistence.ReaderWriterException;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbobject.generic.EnumObjectType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The templates and the enablements by scope. Its plain text form has one record a line, fields
 * split by '|':
 * <pre>
 * template|NAME|OBJECTTYPE|SYSTEMOBJECTS|CONDITION|VALUE|...
 * enablement|SCOPE|NAME|ENABLED
 * node|SCOPE
 * </pre>
 * A node record switches the node specific settings of the scope on. SCOPE is
 * servertype:TYPE, datasource:ID or database:ID joined to the database name.
 */
public class ETFilterStore implements IFilterStore {
	private final List<ETFilterTemplateModel> templates = new ArrayList<ETFilterTemplateModel>();
	private final Map<String, Map<IETFilterTemplateModel, IETFilterEnablementModel>> enablements =
			new LinkedHashMap<String, Map<IETFilterTemplateModel, IETFilterEnablementModel>>();
	private final Set<String> nodeSpecific = new TreeSet<String>();

	/**
	 * A datasource is keyed by its unique identifier, so it finds its entries again after a reload.
	 */
	private static String key(Object scope) {
		if (scope instanceof IETDatasource)
			return "datasource:" + ((IETDatasource) scope).getUniqueIdentifier();
		if (scope instanceof EnumServerType)
			return "servertype:" + ((EnumServerType) scope).name();
		return "database:" + scope;
	}

	private Map<IETFilterTemplateModel, IETFilterEnablementModel> scope(String key) {
		return enablements.computeIfAbsent(key, k -> new LinkedHashMap<IETFilterTemplateModel, IETFilterEnablementModel>());
	}

	public ETFilterTemplateModel[] getAll() {
		return templates.toArray(new ETFilterTemplateModel[templates.size()]);
	}

	public boolean getNodeSpecificSetting(Object key) {
		return nodeSpecific.contains(key(key));
	}

	public void setNodeSpecificSetting(Object key, boolean nodeSpecificSetting) {
		if (nodeSpecificSetting)
			nodeSpecific.add(key(key));
		else nodeSpecific.remove(key(key));
	}

	public IETFilterEnablementModel[] getEnablements(Object scope) {
		return scope(key(scope)).values().toArray(new IETFilterEnablementModel[0]);
	}

	public IETFilterEnablementModel getSingleEnablement(Object scope, IETFilterTemplateModel model) {
		return scope(key(scope)).get(model);
	}

	public void addEnablement(Object scope, IETFilterEnablementModel enablement) {
		scope(key(scope)).put(enablement.getFilterModel(), enablement);
	}

	public void deleteEnablement(Object scope, IETFilterTemplateModel model) {
		scope(key(scope)).remove(model);
	}

	/**
	 * @return the plain text form of this store
	 */
	public String toText() {
		StringBuilder text = new StringBuilder();
		for (ETFilterTemplateModel model : templates) {
			text.append("template|").append(model.getName()).append('|').append(model.getObjectType()).append('|')
					.append(model.isSystemObjectFilter()).append('|').append(model.getCondition());
			for (String value : model.getValues())
				text.append('|').append(value);
			text.append('\n');
		}
		for (Map.Entry<String, Map<IETFilterTemplateModel, IETFilterEnablementModel>> scope : enablements.entrySet())
			for (IETFilterEnablementModel enablement : scope.getValue().values())
				text.append("enablement|").append(scope.getKey()).append('|')
						.append(((ETFilterTemplateModel) enablement.getFilterModel()).getName()).append('|')
						.append(enablement.isEnabled()).append('\n');
		for (String key : nodeSpecific)
			text.append("node|").append(key).append('\n');
		return text.toString();
	}

	/**
	 * @param text the plain text form; empty for an empty store
	 * @throws ReaderWriterException if a line is malformed
	 */
	public static ETFilterStore fromText(String text) throws ReaderWriterException {
		ETFilterStore store = new ETFilterStore();
		Map<String, ETFilterTemplateModel> byName = new LinkedHashMap<String, ETFilterTemplateModel>();
		for (String line : text.split("\n")) {
			String[] field = line.trim().split("\\|", -1);
			try {
				if (line.isBlank())
					continue;
				else if (field[0].equals("template") && field.length >= 5 && !byName.containsKey(field[1])) {
					ETFilterTemplateModel model = new ETFilterTemplateModel(field[1], EnumObjectType.valueOf(field[2]),
							bool(field[3]), field[4], Arrays.asList(Arrays.copyOfRange(field, 5, field.length)));
					byName.put(field[1], model);
					store.templates.add(model);
				} else if (field[0].equals("enablement") && field.length == 4 && byName.containsKey(field[2]))
					store.scope(checkedScope(field[1])).put(byName.get(field[2]),
							new ETFilterEnablementModel(field[1], byName.get(field[2]), bool(field[3])));
				else if (field[0].equals("node") && field.length == 2)
					store.nodeSpecific.add(checkedScope(field[1]));
				else throw new IllegalArgumentException();
			} catch (IllegalArgumentException e) {
				throw new ReaderWriterException("malformed filter store line: " + line);
			}
		}
		return store;
	}

	private static boolean bool(String value) {
		if (!value.equals("true") && !value.equals("false"))
			throw new IllegalArgumentException(value);
		return Boolean.parseBoolean(value);
	}

	private static String checkedScope(String key) {
		if (key.startsWith("servertype:"))
			EnumServerType.valueOf(key.substring(11));
		else if (!key.matches("(datasource|database):.+"))
			throw new IllegalArgumentException(key);
		return key;
	}
}
