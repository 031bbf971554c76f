/*
 * Stand-in for the Collection+JSON library that ettool was written against (see README, stubs/).
 */
package com.mellavan.common.collectionjson.model.builder;

import com.mellavan.common.collectionjson.model.DataEntry;

public class DataEntryFactory {

	public static DataEntry<Object> create(String name, Object value) {
		return new DataEntry<Object>(name, value);
	}

	public static DataEntry<Object> createEmpty(String name) {
		return create(name, "");
	}

}
