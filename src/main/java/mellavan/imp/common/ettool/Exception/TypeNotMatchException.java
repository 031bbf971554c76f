/*
 * A checked exception whose message the tests read for the record's position and for the field in
 * parentheses, such as (count).
 */
package mellavan.imp.common.ettool.Exception;

/**
 * 类型转换失败时抛出，message中写明数据条目与字段
 */
public class TypeNotMatchException extends Exception {

	private static final long serialVersionUID = 5066716893213640958L;

	public TypeNotMatchException(String title, String code, String message, String fieldName) {
		super(message);
	}

}
