/*
 * Stand-in for the Collection+JSON library that ettool was written against (see README, stubs/).
 */
package com.mellavan.common.collectionjson.model;

public class Error {

	private String title;

	private String code;

	private String message;

	Error() {
	}

	public Error(String title, String code, String message) {
		this.title = title;
		this.code = code;
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

}
