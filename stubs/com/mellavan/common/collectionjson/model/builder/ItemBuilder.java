/*
 * Stand-in for the Collection+JSON library that ettool was written against (see README, stubs/).
 */
package com.mellavan.common.collectionjson.model.builder;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import com.mellavan.common.collectionjson.model.DataEntry;
import com.mellavan.common.collectionjson.model.Item;
import com.mellavan.common.collectionjson.model.Link;

public class ItemBuilder {

	private final URI href;

	private final List<DataEntry<?>> data = new ArrayList<DataEntry<?>>();

	private final LinkBuilder linkBuilder = new LinkBuilder();

	public ItemBuilder(URI href) {
		this.href = href;
	}

	public void addData(DataEntry<?> entry) {
		data.add(entry);
	}

	public LinkBuilder getLinkBuilder() {
		return linkBuilder;
	}

	public Item build() {
		return new Item(href, data, linkBuilder.links);
	}

	public static class LinkBuilder {

		private final List<Link> links = new ArrayList<Link>();

		public void addLink(String rel, URI href, String prompt) {
			links.add(new Link(rel, href, prompt));
		}

	}

}
