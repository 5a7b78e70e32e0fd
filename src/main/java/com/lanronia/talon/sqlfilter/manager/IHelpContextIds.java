/*
 * Declares constant string identifiers for the filter dialogs and pages; each one is the shared
 * prefix followed by a lowercase key.
 */
package com.lanronia.talon.sqlfilter.manager;

public interface IHelpContextIds {
	/**
	 * Ends in a dot, so each key appends directly after it.
	 */
	public static final String PREFIX = "com.lanronia.talon.help."; //$NON-NLS-1$
	public static final String FILTER_PREDICATE_DIALOG = PREFIX + "filter_predicate_dialog"; //$NON-NLS-1$
	public static final String FILTER_DIALOG = PREFIX + "filter_dialog"; //$NON-NLS-1$
	public static final String FILTER_TEMPLATE_PAGE = PREFIX + "filter_template_page"; //$NON-NLS-1$
	public static final String SQL_FILTER_PROPERTY_PAGE = PREFIX + "sql_filter_property_page"; //$NON-NLS-1$
}
