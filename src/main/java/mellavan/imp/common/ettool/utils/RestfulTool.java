/*
 * Turns lists of BaseResRep resources into Collection+JSON strings, and reads such strings back
 * into resources or ErrorInfo. The public buildCollection overloads collect template field names
 * by reflection over the first resource. EtUtil then adds items, paging and the href, one Query is
 * attached per QueryContract on the target class, and the result is serialized. ResourceMember
 * annotations on fields decide which fields reach the template and which reach each query, with
 * Name overriding the Java field name. Reading goes through deserializeCollection, which turns any
 * parse failure into a BusinessException, before EtUtil maps templates or items onto the target
 * class.
 */
package mellavan.imp.common.ettool.utils;

import com.mellavan.common.collectionjson.model.Collection;
import com.mellavan.common.collectionjson.model.DataEntry;
import com.mellavan.common.collectionjson.model.Item;
import com.mellavan.common.collectionjson.model.Query;
import com.mellavan.common.collectionjson.model.Template;
import com.mellavan.common.collectionjson.model.builder.CollectionBuilder;
import com.mellavan.common.collectionjson.model.builder.DataEntryFactory;
import com.mellavan.common.collectionjson.model.builder.ErrorBuilder;
import com.mellavan.common.collectionjson.model.builder.TemplateBuilder;
import com.mellavan.common.collectionjson.serialization.Serializer;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import mellavan.imp.common.ettool.Annotaion.QueryContract;
import mellavan.imp.common.ettool.Annotaion.ResourceContract;
import mellavan.imp.common.ettool.Annotaion.ResourceMember;
import mellavan.imp.common.ettool.Exception.BusinessException;
import mellavan.imp.common.ettool.baseresrep.BaseResRep;
import mellavan.imp.common.ettool.baseresrep.ErrorInfo;

public class RestfulTool<T extends BaseResRep> {

	/***
	 * 将返回的对象集合转换成collection的Json结构
	 * 
	 * @param resources
	 *            -数据集合
	 * @param requestUrl
	 *            -当前URL地址
	 * @param targetClass
	 *            -目标类
	 * @return
	 * @throws Exception
	 */
	public static <T extends BaseResRep> String buildCollection(
			List<T> resources, String requestUrl, Class<T> targetClass)
			throws Exception {

		// Passing null for page means no paging information is added to the collection.
		return buildCollection(resources, null, requestUrl, targetClass);
	}

	/***
	 * 将返回的对象集合转换成collection的Json结构（附带分页信息对象）
	 * 
	 * @param resources
	 *            -数据集合
	 * @param page
	 *            -分页信息对象
	 * @param requestUrl
	 *            -当前URL地址
	 * @param targetClass
	 *            -目标类
	 * @return
	 * @throws Exception
	 */
	public static  <T,M extends BaseResRep> String buildCollection(
			List<T> resources, M page, String requestUrl, Class<T> targetClass)
			throws Exception {

		List<String> itemList = new ArrayList<String>();

		List<T> targetResources = new ArrayList<T>();

		// Resources may be null or empty, but the URL and class are required: an empty list needs
		// a blank instance of targetClass, and the collection and query links come from
		// requestUrl.
		if (targetClass == null || requestUrl == null || requestUrl.isEmpty()) {
			throw new Exception("数据不能为空");
		}

		// 获取template对象
		if (resources != null && !resources.isEmpty()) {
			itemList = getCollectionTemplate(resources);
		} else {
			// With no resources the template is built from a fresh instance, so targetClass needs
			// an accessible no-arg constructor; an empty list of some resource type still yields a
			// template naming that type's fields.
			targetResources.add(targetClass.newInstance());
			itemList = getCollectionTemplate(targetResources);
		}

		CollectionBuilder<?> collectionBuilder = new CollectionBuilder(
				new URI(requestUrl));

		// 加入items
		if (resources != null && !resources.isEmpty()) {
			EtUtil.getCollectionItems(collectionBuilder, resources);
		} else {
			// A null or empty list still gets an item entry, added as null.
			collectionBuilder.addItem(null);
		}

		// 加入pages分页信息
		if (page != null) {
			EtUtil.getCollectionPages(collectionBuilder,page);
		}

		// 加入template信息
		collectionBuilder.addTemplate(buildTemplate(itemList == null ? null
				: itemList.toArray(new String[itemList.size()])));

		// 获取链接（collection的href是所有项的href，而不是查询结构的href）
		String url = EtUtil.getCollectionHref(resources);

		// 加入query信息
		List<Query> queries = getQuery(targetClass, url.isEmpty() ? requestUrl
				: url);
		// Query links use the href from EtUtil when it is non-empty, otherwise requestUrl.
		if (queries != null) {
			for (Query query : queries) {
				collectionBuilder.addQuery(query);
			}
		}

		return new Serializer().serialize(collectionBuilder.build());

	}

	/**
	 * 拿集合类型为空的数据，转换成collection的Json（不带链接）
	 * 
	 * @param <T>
	 * 
	 * @param resources
	 * @return 转的collection的Json对象
	 */
	public static <T extends BaseResRep> String buildCollection(List resources)
			throws Exception {

		// Unlike the overloads above, no URL or class is needed, and an empty list gives an empty
		// template list.
		List<String> templateList = getCollectionTemplate(resources);

		return EtUtil.buildCollection(resources, templateList);
	}

	/**
	 * 根据标记了查询字段的字段组装Query对象
	 * 
	 * @param clazz
	 *            目标对象
	 * @param requestUrl
	 *            查询链接
	 * @return Query集合
	 */
	private static <T> List<Query> getQuery(Class<T> clazz, String requestUrl)
			throws Exception {

		QueryContract[] queryContracts = clazz
				.getAnnotationsByType(QueryContract.class);

		List<Query> queries = new ArrayList<Query>();

		if (queryContracts == null) {
			return null;
		}

		Field[] fields = ConvertUtil.getAllField(clazz);

		// One Query is built per QueryContract on the class, and each gathers the fields whose
		// InQueries names that contract's rel.
		for (QueryContract queryContract : queryContracts) {

			List<DataEntry> fieldMember = new ArrayList<DataEntry>();

			for (Field field : fields) {

				if (field.getName().startsWith("__CLR4")
						|| field.getName().equals("serialVersionUID")) {
					continue;
				}

				ResourceMember resourceMember = field
						.getAnnotation(ResourceMember.class);

				if (resourceMember == null) {
					continue;
				}

				// Matching is by exact comma-split text: InQueries "id,name" matches rel "name",
				// while "id, name" does not because of the space.
				if (!isContains(resourceMember.InQueries(), queryContract.rel())) {
					continue;
				} else {
					if (resourceMember.Name() == null
							|| resourceMember.Name().equals("")
							|| resourceMember.Name().isEmpty()) {
						// Query data entries carry no values and are named by Name when it is set,
						// else by the Java field name.
						fieldMember.add(DataEntryFactory.createEmpty(field
								.getName()));
					} else {
						fieldMember.add(DataEntryFactory
								.createEmpty(resourceMember.Name()));
					}
				}
			}

			// A Query is added even when no field matched, with an empty data list; URI.create
			// throws IllegalArgumentException on a malformed URL.
			queries.add(new Query(URI.create(requestUrl), queryContract.rel(),
					queryContract.prompt(), fieldMember));

		}
		return queries;

	}

	/**
	 * 获取collection的template
	 * 
	 * @param resources
	 *            template模板
	 * @return String的ArrayList集合
	 * @throws Exception
	 */
	private static <T> List<String> getCollectionTemplate(List<T> resources)
			throws Exception {

		List<String> itemList = new ArrayList<String>();

		if (resources.isEmpty()) {
			return itemList;
		}

		// 判断是否上报一个空的对象给调用方
		BaseResRep templateModel = (BaseResRep) resources.get(0);

		Field[] fields = ConvertUtil.getAllField(templateModel.getClass());

		// 判断是否忽略此对象
		boolean isReadOnly = checkReadOnly(templateModel);

		// A ReadOnly resource contract yields an empty template list.
		if (isReadOnly) {
			return itemList;
		}

		for (Field field : fields) {

			if (field.getName().startsWith("__CLR4")
					|| field.getName().equals("serialVersionUID")) {
				continue;
			}

			// Fields without ResourceMember are always listed by field name, while annotated ones
			// need OnlyQuery false and InTemplate true; e.g. an unannotated age gives "age", and
			// userName with Name "name" gives "name".
			ResourceMember resourceMember = field
					.getAnnotation(ResourceMember.class);

			// 迭代过程中发现注解字段为空时，返回所有字段
			if (resourceMember == null)
				itemList.add(field.getName());
			// 当OnlyQuery==false并且InTemplate==true时才将该字段加入Template
			else if (!resourceMember.OnlyQuery()) {
				if (resourceMember.InTemplate()) {
					if (resourceMember.Name() != null
							&& !resourceMember.Name().isEmpty()
							&& !resourceMember.Name().equals("")) {
						itemList.add(resourceMember.Name());
					} else {
						itemList.add(field.getName());
					}
				}
			}
		}

		return itemList;
	}

	/**
	 * 判断目标实体是否为只读
	 * 
	 * @param <T>
	 */
	private static <T> boolean checkReadOnly(T t) throws Exception {

		boolean isReadOnly = false;

		ResourceContract resourceContract = t.getClass().getAnnotation(
				ResourceContract.class);

		// 只读
		if (resourceContract != null && resourceContract.ReadOnly()) {
			isReadOnly = true;
		}

		return isReadOnly;
	}

	/**
	 * 将Exception异常信息组装成CollectionJson的错误输出
	 * 
	 * @param error
	 *            -错误信息实体
	 * @param url
	 *            -代理地址
	 * @return
	 */
	public static String buildCollection(ErrorInfo error, String url) {
		Collection collection;
		// Any failure while building the error, such as a malformed url, is caught, and a null
		// collection is serialized in its place.
		try {
			collection = getError(error, url);
		} catch (Exception e) {
			collection = null;
		}
		return new Serializer().serialize(collection);
	}

	/***
	 * 根据collectionJson获取错误信息
	 * 
	 * @param strCollection
	 * @return
	 */
	public static ErrorInfo toError(String strCollection) throws Exception {
		// Malformed JSON surfaces here as the BusinessException thrown by deserializeCollection.
		Collection collection = deserializeCollection(strCollection);

		// A collection without an error section has no error, and toError returns null.
		com.mellavan.common.collectionjson.model.Error error = collection
				.getError();
		if (error == null) {
			return null;
		}

		// The error code maps back to ErrorInfo's code, mirroring getError, which writes getCode
		// into the status.
		return new ErrorInfo(error.getTitle(), error.getCode(),
				error.getMessage());
	}

	/**
	 * 根据Exception异常信息来组装Collection，用于返回错误对象
	 * 
	 * @param error
	 * @param url
	 * @return
	 * @throws Exception
	 */
	private static Collection getError(ErrorInfo error, String url)
			throws Exception {

		// new URI throws URISyntaxException on a malformed url; a null error leaves title, status
		// and message unset.
		ErrorBuilder builder = new ErrorBuilder(new URI(url));
		if (error != null) {
			builder.withTitle(error.getTitle());
			builder.withStatus(error.getCode());
			builder.withMessage(error.getMessage());
		}
		return builder.build();
	}

	/**
	 * 获取需传给目标对象的template实体对象
	 * 
	 * @param param
	 *            -templateNames
	 * @return Template对象
	 * @throws Exception
	 */
	private static Template buildTemplate(String[] param) throws Exception {

		// Null or empty names give no template, which is the case for a ReadOnly resource or one
		// with no template fields.
		if (param != null && param.length > 0) {
			return new TemplateBuilder().emptyWithNames(param).build();
		} else {
			return null;
		}
	}

	/**
	 * 根据CollectionJson数据转换目标实体
	 * 
	 * @param <T>
	 * 
	 * @param strCollection
	 * @return
	 */
	public static <T extends BaseResRep> List toResourceRep(
			String strCollection, Class<T> classT) throws Exception {

		Collection collection = deserializeCollection(strCollection);

		// Reads the template section, whereas toResourceRepList reads the items section.
		List<Template> templates = collection.getTemplates();

		return EtUtil.toResourceRep(templates, classT);
	}

	/**
	 * 根据CollectionJson数据转换目标实体集合
	 * 
	 * @param strCollection
	 * @return
	 * @throws Exception
	 */
	public static <T extends BaseResRep> List toResourceRepList(
			String strCollection, Class<T> classT) throws Exception {

		Collection collection = deserializeCollection(strCollection);

		List<Item> items = collection.getItems();

		return EtUtil.toResourceRepList(items, classT);
	}

	/**
	 * 判断字段之间是否相互包含
	 * 
	 * @param inQueries
	 *            查询字段组
	 * @param field
	 *            传入的查询字段
	 * @return 是否包含
	 */
	private static boolean isContains(String inQueries, String field) {
		if (inQueries.isEmpty() || inQueries == null || field.isEmpty()
				|| field == null) {
			return false;
		}

		boolean isHave = false;

		// No trimming is done, so each entry must match the rel character for character.
		String[] queries = inQueries.split(",");

		for (String query : queries) {
			if (query.equals(field)) {
				isHave = true;
				break;
			}
		}

		return isHave;
	}

	public static Collection deserializeCollection(String collection)
			throws BusinessException {
		try {
			return new Serializer().deserialize(collection, Collection.class);
		} catch (Exception e) {
			// The original cause is dropped; callers see only this fixed message, with empty first
			// two arguments.
			throw new BusinessException("", "",
					"传入的CollectionJson格式不正确，请先校验！");
		}
	}

}
