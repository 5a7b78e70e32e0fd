/* Stand-in for the common datasource plug-in's datasource view node types (not available). */
package com.lanronia.common.datasource.core;

public enum ETDatasourceEnum {
	DATASOURCEGROUP, DATASOURCE
}
