/*
 * Stand-in for the Collection+JSON library that ettool was written against (see README, stubs/).
 */
package com.mellavan.common.collectionjson.model.builder;

import java.util.ArrayList;
import java.util.List;

import com.mellavan.common.collectionjson.model.DataEntry;
import com.mellavan.common.collectionjson.model.Template;

public class TemplateBuilder {

	private final List<DataEntry<?>> data = new ArrayList<DataEntry<?>>();

	public TemplateBuilder emptyWithNames(String... names) {
		for (String name : names)
			data.add(DataEntryFactory.createEmpty(name));
		return this;
	}

	public Template build() {
		return new Template(data);
	}

}
