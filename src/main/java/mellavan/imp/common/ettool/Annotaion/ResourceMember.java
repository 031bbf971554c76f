package mellavan.imp.common.ettool.Annotaion;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Per-field settings; every default applies when an attribute is omitted, so InTemplate is true
 * unless set to false.
 */
@Documented
@Target(ElementType.FIELD) // 表明该注解应用于成员属性
@Retention(RetentionPolicy.RUNTIME) // 表明该注解的生命周期
public @interface ResourceMember {

	/**
	 * @return the alias
	 */
	String Name() default "";

	/**
	 * @return the inTemplate
	 */
	boolean InTemplate() default true;

	/**
	 * @return the query parameters
	 */
	String InQueries() default "";

	/**
	 * @return the onlyQuery
	 */
	boolean OnlyQuery() default false;

}
