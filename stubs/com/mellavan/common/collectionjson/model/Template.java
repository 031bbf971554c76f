/*
 * Stand-in for the Collection+JSON library that ettool was written against (see README, stubs/).
 */
package com.mellavan.common.collectionjson.model;

import java.util.ArrayList;
import java.util.List;

public class Template {

	private List<DataEntry<?>> data = new ArrayList<DataEntry<?>>();

	Template() {
	}

	public Template(List<DataEntry<?>> data) {
		this.data = data;
	}

	public List<DataEntry<?>> getData() {
		return data;
	}

	/**
	 * Takes each entry's value from the item's entry of the same name; names the template lacks are
	 * not added.
	 */
	public void fill(Item item) {
		for (int i = 0; i < data.size(); i++) {
			for (DataEntry<?> entry : item.getData()) {
				if (entry.getName().equals(data.get(i).getName())) {
					data.set(i, entry);
					break;
				}
			}
		}
	}

}
