/*
 * Stand-in for the Collection+JSON library that ettool was written against (see README, stubs/).
 */
package com.mellavan.common.collectionjson.model;

public class DataEntry<T> {

	private String name;

	private T value;

	DataEntry() {
	}

	public DataEntry(String name, T value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public T getValue() {
		return value;
	}

}
