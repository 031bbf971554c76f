package mellavan.imp.common.ettool.utils;

import java.util.List;

/**
 * Static facade over ConvertUtil; every method passes its arguments straight through, so null
 * handling and exceptions are ConvertUtil's.
 */
public class ObjectConverter {

	/**
	 * 将源对象向指定对象进行转换(ISDATA未设置默认值)
	 * 
	 * @param sourceEntity
	 * @param classT
	 * @return
	 */
	public static <T> T entityConverter(Object sourceEntity, Class<T> classT)
			throws Exception {
		return ConvertUtil.entityConverter(sourceEntity, classT);
	}
	
	/**
	 * 将源对象向指定对象进行对象集合的转换(ISDATA未设置默认值)
	 * 
	 * @param sourceEntity
	 * @param classT
	 * @return
	 */
	public static <T> T entityReflectConverter(Object sourceEntity, Class<T> classT) throws Exception {
		return ConvertUtil.entityReflectConverter(sourceEntity, classT);
	}

	

	/**
	 * 将源对象向指定的集合进行转换(ISDATA未设置默认值)
	 * 
	 * @param sourceList
	 * @param classT
	 * @return
	 */
	public static <T> List listReflectConverter(List sourceList, Class<T> classT) throws Exception {
		return ConvertUtil.listReflectConverter(sourceList, classT);
	}

	/**
	 * 将源对象向指定的集合进行转换（此方法可以成对象集合的转换）(ISDATA未设置默认值)
	 * 
	 * @return
	 */
	public static <T> List listConverter(List sourceList, Class<T> classT)
			throws Exception {
		return ConvertUtil.listConverter(sourceList, classT);
	}

	/**
	 * 将拿到的数据转换成需要转换成的实体的类型（必须是基本类型string、int、uuid等场景）
	 * 
	 * @param arg
	 * @param classT
	 * @return
	 */
	public static <T> Object typeConverter(Object arg,Class<T> classT) throws Exception {
		return ConvertUtil.typeConverter(arg,classT);
	}

}
