/*
 * Stand-in for the Collection+JSON library that ettool was written against (see README, stubs/).
 */
package com.mellavan.common.collectionjson.model;

import java.net.URI;
import java.util.List;

public class Query {

	private URI href;

	private String rel;

	private String prompt;

	private List<DataEntry> data;

	Query() {
	}

	public Query(URI href, String rel, String prompt, List<DataEntry> data) {
		this.href = href;
		this.rel = rel;
		this.prompt = prompt;
		this.data = data;
	}

}
