/*
 * Container that lets QueryContract repeat on one type; several QueryContract annotations are
 * gathered into its value array, readable at runtime.
 */
package mellavan.imp.common.ettool.Annotaion;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 对于一个给定的数据实体可能存在多个查询接口<br>
 */
@Documented
@Target(ElementType.TYPE)// 表明该注解应用与类描述
@Retention(RetentionPolicy.RUNTIME)//表明该注解的生命周期
public @interface QueriesContract {
	QueryContract[] value();
}
