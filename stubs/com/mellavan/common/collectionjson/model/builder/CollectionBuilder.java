/*
 * Stand-in for the Collection+JSON library that ettool was written against (see README, stubs/).
 */
package com.mellavan.common.collectionjson.model.builder;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import com.mellavan.common.collectionjson.model.Collection;
import com.mellavan.common.collectionjson.model.Item;
import com.mellavan.common.collectionjson.model.Page;
import com.mellavan.common.collectionjson.model.Query;
import com.mellavan.common.collectionjson.model.Template;

/**
 * ettool names the type parameter (raw and as CollectionBuilder&lt;?&gt;); no member uses it. A null item
 * or template (an empty result, a read-only resource) is not added.
 */
public class CollectionBuilder<T> {

	private final URI href;

	private final List<Item> items = new ArrayList<Item>();

	private final List<Query> queries = new ArrayList<Query>();

	private final List<Template> templates = new ArrayList<Template>();

	private final List<Page> pages = new ArrayList<Page>();

	public CollectionBuilder(URI href) {
		this.href = href;
	}

	public void addItem(Item item) {
		if (item != null)
			items.add(item);
	}

	public void addTemplate(Template template) {
		if (template != null)
			templates.add(template);
	}

	public void addQuery(Query query) {
		queries.add(query);
	}

	public void addPage(Page page) {
		pages.add(page);
	}

	public Collection build() {
		return new Collection(href, items, queries, templates, pages, null);
	}

}
