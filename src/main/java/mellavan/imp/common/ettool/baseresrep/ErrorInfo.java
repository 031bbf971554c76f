/*
 * Holds an error's title, code and message, set once by the constructor and never changed, since
 * there are no setters; an error document is built from it and toError reads one back into it.
 */
package mellavan.imp.common.ettool.baseresrep;

/**
 * 错误信息实体，用于组装和读取CollectionJson的error
 */
public class ErrorInfo {

	private String title;

	private String code;

	private String message;

	public ErrorInfo(String title, String code, String message) {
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
