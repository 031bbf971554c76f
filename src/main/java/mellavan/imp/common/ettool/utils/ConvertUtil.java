/*
 * Static helpers that copy data between beans and coerce values between types. entityConverter
 * hands whole-bean copying to BeanUtils, while entityReflectConverter walks the target fields from
 * getAllField, reading each from the source getter and writing through the target setter after
 * ObjectConverter.typeConverter. The list variants apply either one per element and are what the
 * fork/join converters call per slice.
 */
package mellavan.imp.common.ettool.utils;

import com.alibaba.fastjson.JSON;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.apache.commons.beanutils.converters.BooleanConverter;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.beanutils.converters.DoubleConverter;
import org.apache.commons.beanutils.converters.FloatConverter;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.apache.commons.beanutils.converters.LongConverter;
import org.apache.commons.beanutils.converters.StringConverter;

import mellavan.imp.common.ettool.Exception.TypeNotMatchException;

/**
 * 对象间转换的工具类<br>
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class ConvertUtil {

	/**
	 * 对象转换<br>
	 * 
	 * @param sourceEntity
	 *            源对象
	 * @param targetClass
	 *            目标对象Class
	 * @return
	 * @throws Exception
	 */
	public static <T> T entityConverter(Object sourceEntity, Class<T> targetClass) throws Exception {
		// A null source yields null, not an empty target; the target class needs an accessible
		// no-argument constructor for newInstance.
		T targetEntity = null;
		try {
			if (sourceEntity != null) {
				targetEntity = targetClass.newInstance();
				BeanUtils.copyProperties(targetEntity, sourceEntity);
			}
		} catch (IllegalAccessException e) {
			throw new Exception(e.getMessage());
		} catch (InvocationTargetException e) {
			throw new Exception(e.getMessage());
		}
		return targetEntity;
	}

	/**
	 * 对象集合转换<br>
	 * 
	 * @param list
	 * @param classT
	 * @return
	 * @throws Exception
	 */
	public static <T> List listConverter(List list, Class<T> classT) throws Exception {
		List<T> targetList = new ArrayList<T>();
		// Null or empty input gives an empty list; a null element becomes a null entry because
		// entityConverter returns null for it.
		if (list != null && list.size() != 0)
			for (Object object : list)
				targetList.add(ConvertUtil.entityConverter(object, classT));
		return targetList;
	}

	/**
	 * 对象转换<br>
	 * 采用反射实现<br>
	 * 
	 * @param sourceEntity
	 * @param classT
	 * @return
	 * @throws Exception
	 */
	public static <T> T entityReflectConverter(Object sourceEntity, Class<T> classT) throws Exception {
		T t = classT.newInstance();
		Field[] fields = getAllField(classT);
		for (final Field field : fields) {
			// serialVersionUID and names starting with __CLR4 are skipped; every other field,
			// static or private included, needs a public setter.
			if (!("serialVersionUID").equals(field.getName()) && !field.getName().startsWith("__CLR4")) {
				StringBuffer stringBuffer = new StringBuffer("set");
				// The setter name is set plus the field name with its first letter upper-cased,
				// e.g. userName gives setUserName.
				stringBuffer.append(field.getName().substring(0, 1).toUpperCase());
				stringBuffer.append(field.getName().substring(1));
				// Looked up outside the try, so a missing setter throws NoSuchMethodException
				// directly rather than TypeNotMatchException.
				Method method = classT.getMethod(stringBuffer.toString(), field.getType());
				try {
					if (field.getName().equals(field.getName())) {
						// The source class must expose a bean getter for the same property name,
						// or PropertyDescriptor throws and the field is reported as failed.
						PropertyDescriptor pd = new PropertyDescriptor(field.getName(), sourceEntity.getClass());
						Method getMethod = pd.getReadMethod();
						Object targetObj = getMethod.invoke(sourceEntity);
						// Null source values are skipped, so the target keeps its constructor
						// default for that field.
						if (targetObj != null)
							method.invoke(t, ObjectConverter.typeConverter(targetObj, field.getType()));
					}
				} catch (Exception e) {
					// Any failure reading, converting or setting one field aborts the whole
					// object, naming that field.
					String errorInfo = "字段：(" + field.getName() + ")转换失败!";
					throw new TypeNotMatchException(errorInfo, "", errorInfo, field.getName());
				}
			}
		}
		return t;
	}

	/**
	 * 获取实体类的所有属性（包括父类属性）<br>
	 * 
	 * @param clazz
	 * @return
	 */
	public static Field[] getAllField(Class<?> clazz) {
		ArrayList<Field> fieldList = new ArrayList<Field>();
		Field[] dFields = clazz.getDeclaredFields();
		if (null != dFields && dFields.length > 0)
			fieldList.addAll(Arrays.asList(dFields));
		// Walks upward recursively; declared fields are added first, so a subclass field hides a
		// superclass field with the same name.
		Class<?> superClass = clazz.getSuperclass();
		// Stops at Object and at BaseResRep, matched by name, so fields of BaseResRep and any
		// class above it are excluded.
		if (superClass != Object.class && !superClass.getName().equals("mellavan.imp.common.ettool.baseresrep.BaseResRep")) {
			Field[] superFields = ConvertUtil.getAllField(superClass);
			if (null != superFields && superFields.length > 0) {
				for (Field field : superFields) {
					if (!ConvertUtil.isFieldContains(fieldList, field))
						fieldList.add(field);
				}
			}
		}
		Field[] result = new Field[fieldList.size()];
		fieldList.toArray(result);
		return result;
	}
	
	/**
	 * 获取实体类的所有属性（包括父类属性）<br>
	 * 
	 * @param clazz
	 * @return
	 */
	public static Field[] getAllSuperField(Class<?> clazz) {
		// Same walk as getAllField but continues past BaseResRep up to Object, so its link fields
		// are included.
		ArrayList<Field> fieldList = new ArrayList<Field>();
		Field[] dFields = clazz.getDeclaredFields();
		if (null != dFields && dFields.length > 0)
			fieldList.addAll(Arrays.asList(dFields));
		
		Class<?> superClass = clazz.getSuperclass();
		if (superClass != Object.class) {
			Field[] superFields = ConvertUtil.getAllSuperField(superClass);
			if (null != superFields && superFields.length > 0) {
				for (Field field : superFields) {
					if (!ConvertUtil.isFieldContains(fieldList, field)) {
						fieldList.add(field);
					}
				}
			}
		}
		Field[] result = new Field[fieldList.size()];
		fieldList.toArray(result);
		return result;
	}

	private static boolean isFieldContains(ArrayList<Field> fieldList, Field field) {
		for (Field temp : fieldList) {
			if (temp.getName().equals(field.getName()))
				return true;
		}
		return false;
	}

	/**
	 * 对象集合转换<br>
	 * 采用反射实现<br>
	 * 
	 * @param list
	 * @param classT
	 * @return
	 * @throws Exception
	 */
	public static <T> List listReflectConverter(List list, Class<T> classT) throws Exception {
		List<T> targetList = new ArrayList<T>();
		if (list != null && list.size() != 0)
			for (Object object : list)
				targetList.add(ConvertUtil.entityReflectConverter(object, classT));
		return targetList;
	}

	/**
	 * 类型转换
	 * 
	 * @param sourceData
	 * @param classT
	 * @return
	 * @throws Exception
	 */
	public static <T> Object typeConverter(final Object sourceData, final Class<T> classT) throws Exception {
		// Strings are trimmed first, so whitespace-only text reaches the cases below as empty.
		Object arg = objectTrim(sourceData);
		Object object = null;
		// Dispatch is on the class name, so primitives match keywords such as long and int, boxed
		// types their full names.
		switch (classT.getName()) {
		case "long":
			// An empty string gives 0 for primitive long but null for Long.
			if ("".equals(arg))
				object = 0;
			else
				object = LongConverter.class.newInstance().convert(classT, arg);
			break;
		case "java.lang.Long":
			if ("".equals(arg))
				object = null;
			else
				object = LongConverter.class.newInstance().convert(classT, arg);
			break;
		case "java.lang.String":
			object = StringConverter.class.newInstance().convert(classT, arg);
			break;
		case "java.lang.Integer":
			object = IntegerConverter.class.newInstance().convert(classT, arg);
			break;
		case "int":
			object = IntegerConverter.class.newInstance().convert(classT, arg);
			break;
		case "java.math.BigDecimal":
			object = BigDecimalConverter.class.newInstance().convert(classT, arg);
			break;
		case "java.util.Date":
			// A null date input gives null.
			if (arg == null)
				break;
			Date de = dateTimeConverter(arg);
			object = DateConverter.class.newInstance().convert(classT, de);
			break;
		case "java.sql.Timestamp":
			if (arg == null)
				break;
			de = dateTimeConverter(arg);
			object = new Timestamp(DateConverter.class.newInstance().convert(Date.class, de).getTime());
			break;
		case "java.lang.Double":
			object = DoubleConverter.class.newInstance().convert(classT, arg);
			break;
		case "double":
			object = DoubleConverter.class.newInstance().convert(classT, arg);
			break;
		case "java.lang.Float":
			object = FloatConverter.class.newInstance().convert(classT, arg);
			break;
		case "float":
			object = FloatConverter.class.newInstance().convert(classT, arg);
			break;
		case "java.lang.Boolean":
			object = BooleanConverter.class.newInstance().convert(classT, arg);
			break;
		case "boolean":
			object = BooleanConverter.class.newInstance().convert(classT, arg);
			break;
		case "java.math.BigInteger":
			object = new BigInteger(String.valueOf(arg));
			break;
		default:
			// Any other class is read by fastjson from the string form of the input, so such
			// values must arrive as JSON text.
			object = JSON.parseObject(String.valueOf(arg), classT);
			break;
		}
		return object;
	}
	private static Date dateTimeConverter(Object arg) throws ParseException{
		// Formats are built per call because SimpleDateFormat instances are not thread-safe and
		// must not be shared.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sfmsdf = new SimpleDateFormat("HH:mm:ss");
		Date de = null;
		String targetDate = null;
		// A Date input is written out as yyyy-MM-dd HH:mm:ss and parsed back, dropping
		// milliseconds; the input is expected to be a Date or String.
		if (arg instanceof Date)
			targetDate = sdf.format(arg);
		else if (arg instanceof String)
			targetDate = (String) arg;
		// Checks run in order: a slash sends the text to the legacy Date.parse, and its result is
		// then normalised through the full format.
		if (targetDate.contains("/")) {
			long temp = Date.parse(targetDate);
			Date date = new Date(temp);
			String strDate = sdf.format(date);
			de = sdf.parse(strDate);
		}
		else if (targetDate.contains("-")) {
			// Dash text is parsed as yyyy-MM-dd HH:mm:ss; the ParsePosition form returns null
			// rather than throwing when it does not match.
			ParsePosition pos = new ParsePosition(0);
			de = sdf.parse(targetDate, pos);
		}
		else if (targetDate.contains(":")){
			// Colon-only text is read as a time of day, leaving the date part at the format's
			// default.
			ParsePosition pos = new ParsePosition(0);
			de = sfmsdf.parse(targetDate, pos);
		}
		
		return de;
	}
	private static Object objectTrim(final Object object) throws InstantiationException, IllegalAccessException {
		// Only strings change, passing through StringConverter before trimming; other values, null
		// included, are returned as they are.
		if (object instanceof String && object != null)
			return StringConverter.class.newInstance().convert(String.class, object).trim();
		return object;
	}

	/**
	 * 去除字符串空白
	 * 
	 * @param s
	 * @return
	 */
	public static String trim(String s) {
		String result = "";
		if (null != s && !"".equals(s)) {
			// Removes leading and trailing white space, the full-width space included.
			result = s.replaceAll("^[　\\s]*", "").replaceAll("[　\\s]*$", "");
		}
		return result;
	}

}
