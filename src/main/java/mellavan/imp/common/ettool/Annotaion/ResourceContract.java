/*
 * Runtime type-level marker for a resource class, carrying one ReadOnly flag that is false unless
 * set.
 */
package mellavan.imp.common.ettool.Annotaion;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE) // 表明该注解应用与类描述
@Retention(RetentionPolicy.RUNTIME) // 表明该注解的生命周期
public @interface ResourceContract {

	/**
	 * @return the readOnly
	 */
	boolean ReadOnly() default false;

}
