/* Stand-in: the host hands datasource view nodes in; this is the one small implementation. */
package com.lanronia.common.datasource.core.model.tree;

import com.lanronia.common.datasource.core.ETDatasourceEnum;

public class ETDatasourceNode implements IETDatasourceNode {
	private final ETDatasourceEnum type;
	private final Object data;

	public ETDatasourceNode(ETDatasourceEnum type, Object data) {
		this.type = type;
		this.data = data;
	}

	public ETDatasourceEnum getType() {
		return type;
	}

	public Object getData() {
		return data;
	}
}
