/*
 * Stand-in for the Collection+JSON library that ettool was written against (see README, stubs/).
 */
package com.mellavan.common.collectionjson.model;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class Collection {

	private String version = "1.0";

	private URI href;

	private List<Item> items = new ArrayList<Item>();

	private List<Query> queries = new ArrayList<Query>();

	private List<Template> templates = new ArrayList<Template>();

	private List<Page> pages = new ArrayList<Page>();

	private Error error;

	Collection() {
	}

	public Collection(URI href, List<Item> items, List<Query> queries, List<Template> templates, List<Page> pages,
			Error error) {
		this.href = href;
		this.items = items;
		this.queries = queries;
		this.templates = templates;
		this.pages = pages;
		this.error = error;
	}

	public List<Item> getItems() {
		return items;
	}

	public List<Template> getTemplates() {
		return templates;
	}

	public Error getError() {
		return error;
	}

}
