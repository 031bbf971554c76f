/*
 * Stand-in for the Collection+JSON library that ettool was written against (see README, stubs/).
 */
package com.mellavan.common.collectionjson.model;

import java.net.URI;

public class Link {

	private String rel;

	private URI href;

	private String prompt;

	Link() {
	}

	public Link(String rel, URI href, String prompt) {
		this.rel = rel;
		this.href = href;
		this.prompt = prompt;
	}

	public String getRel() {
		return rel;
	}

	public URI getHref() {
		return href;
	}

	public String getPrompt() {
		return prompt;
	}

}
