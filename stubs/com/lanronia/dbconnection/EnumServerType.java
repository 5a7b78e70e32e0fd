/* Stand-in for the connection library's server types (not available). */
package com.lanronia.dbconnection;

public enum EnumServerType {
	ORACLE("Oracle"), SQLSERVER("SQLServer"), SYBASE("Sybase");

	private final String className;

	private EnumServerType(String className) {
		this.className = className;
	}

	/**
	 * @return the content type that names this server type's provider configuration
	 */
	public String getClassName() {
		return className;
	}
}
