/*
 * Stand-in for the Collection+JSON library that ettool was written against (see README, stubs/).
 */
package com.mellavan.common.collectionjson.model.builder;

import java.util.ArrayList;
import java.util.List;

import com.mellavan.common.collectionjson.model.DataEntry;
import com.mellavan.common.collectionjson.model.Page;

public class PageBuilder {

	private final List<DataEntry<?>> data = new ArrayList<DataEntry<?>>();

	public void addData(DataEntry<?> entry) {
		data.add(entry);
	}

	public Page build() {
		return new Page(data);
	}

}
