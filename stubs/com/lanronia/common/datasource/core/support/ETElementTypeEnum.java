/* Stand-in for the common datasource plug-in's tree element types (not available). */
package com.lanronia.common.datasource.core.support;

/**
 * DATASOURCE, SCHEMA and USER are their own containers: their element nodes sit directly under a
 * node of another type.
 */
public enum ETElementTypeEnum {
	DATASOURCEGROUP(1000), DATASOURCE(2000), DATABASE(1001), SCHEMACONTAINER(1002), SCHEMA(2001),
	USERCONTAINER(1003), USER(2010), TABLE(1004);

	private final int value;

	private ETElementTypeEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
