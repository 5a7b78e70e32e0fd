/* Stand-in for the common datasource plug-in's datasource view node (not available). */
package com.lanronia.common.datasource.core.model.tree;

import com.lanronia.common.datasource.core.ETDatasourceEnum;

public interface IETDatasourceNode {
	ETDatasourceEnum getType();

	/**
	 * @return the node's data: the datasource for a DATASOURCE node
	 */
	Object getData();
}
