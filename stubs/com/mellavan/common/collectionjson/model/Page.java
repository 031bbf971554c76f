/*
 * Stand-in for the Collection+JSON library that ettool was written against (see README, stubs/).
 */
package com.mellavan.common.collectionjson.model;

import java.util.ArrayList;
import java.util.List;

public class Page {

	private List<DataEntry<?>> data = new ArrayList<DataEntry<?>>();

	Page() {
	}

	public Page(List<DataEntry<?>> data) {
		this.data = data;
	}

}
