/* Stand-in for the database object library's object types (not available). */
package com.lanronia.dbobject.generic;

public enum EnumObjectType {
	TABLE, VIEW
}
