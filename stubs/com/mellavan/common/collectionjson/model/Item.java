/*
 * Stand-in for the Collection+JSON library that ettool was written against (see README, stubs/).
 */
package com.mellavan.common.collectionjson.model;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class Item {

	private URI href;

	private List<DataEntry<?>> data = new ArrayList<DataEntry<?>>();

	private List<Link> links = new ArrayList<Link>();

	Item() {
	}

	public Item(URI href, List<DataEntry<?>> data, List<Link> links) {
		this.href = href;
		this.data = data;
		this.links = links;
	}

	public List<DataEntry<?>> getData() {
		return data;
	}

	public List<Link> getLinks() {
		return links;
	}

}
