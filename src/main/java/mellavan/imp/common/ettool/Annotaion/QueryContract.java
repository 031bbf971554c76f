/*
 * Marks a type, readable at runtime, with one query it offers as rel, href and prompt strings,
 * each empty by default; repeats on one type are gathered into QueriesContract.
 */
package mellavan.imp.common.ettool.Annotaion;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE) // 表明该注解应用与类描述
@Retention(RetentionPolicy.RUNTIME) // 表明该注解的生命周期
@Repeatable(QueriesContract.class)
public @interface QueryContract {

	/**
	 * @return the rel
	 */
	String rel() default "";

	/**
	 * @return the href
	 */
	String href() default "";

	/**
	 * @return the prompt
	 */
	String prompt() default "";

}
