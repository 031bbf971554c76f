/*
 * A checked exception that carries a message; the tests get it when a text lacks the top-level
 * collection object.
 */
package mellavan.imp.common.ettool.Exception;

/**
 * 业务异常，参数顺序与ErrorInfo相同(title, code, message)
 */
public class BusinessException extends Exception {

	private static final long serialVersionUID = -2804305409390387291L;

	public BusinessException(String title, String code, String message) {
		super(message);
	}

}
