/*
 * Stand-in for the Collection+JSON library that ettool was written against (see README, stubs/).
 */
package com.mellavan.common.collectionjson.model.builder;

import java.net.URI;
import java.util.ArrayList;

import com.mellavan.common.collectionjson.model.Collection;
import com.mellavan.common.collectionjson.model.Error;
import com.mellavan.common.collectionjson.model.Item;
import com.mellavan.common.collectionjson.model.Page;
import com.mellavan.common.collectionjson.model.Query;
import com.mellavan.common.collectionjson.model.Template;

public class ErrorBuilder {

	private final URI href;

	private String title;

	private String code;

	private String message;

	public ErrorBuilder(URI href) {
		this.href = href;
	}

	public void withTitle(String title) {
		this.title = title;
	}

	public void withStatus(String code) {
		this.code = code;
	}

	public void withMessage(String message) {
		this.message = message;
	}

	public Collection build() {
		return new Collection(href, new ArrayList<Item>(), new ArrayList<Query>(), new ArrayList<Template>(),
				new ArrayList<Page>(), new Error(title, code, message));
	}

}
