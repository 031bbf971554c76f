/*
 * Converts lists of BaseResRep resources into serialized collection JSON strings and back, using
 * reflection over fields and the ResourceMember, ResourceContract and QueryContract annotations.
 * The three-argument buildCollection works in order: it takes template names from the first
 * resource (or from a new instance of the target class), builds items from getter values in
 * getCollectionBuilder, then adds one query per QueryContract on the target class before
 * serializing. The single-argument overload and the two toResource methods hand the reflective
 * work to EtUtil. An error collection is built from ErrorInfo on its own path.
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
import com.mellavan.common.collectionjson.model.builder.ItemBuilder;
import com.mellavan.common.collectionjson.serialization.Serializer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mellavan.imp.common.ettool.Annotaion.QueryContract;
import mellavan.imp.common.ettool.Annotaion.ResourceContract;
import mellavan.imp.common.ettool.Annotaion.ResourceMember;
import mellavan.imp.common.ettool.baseresrep.BaseResRep;
import mellavan.imp.common.ettool.baseresrep.ErrorInfo;
import mellavan.imp.common.ettool.baseresrep.Link;

/**
 * Holds no state; every member is static, so callers never need an instance.
 */
public class EtTool<T> {

    /**
     * @param resources  数据集合
     * @param requestUrl 请求Url
     * @return 返回Collection序列化后的字符串对象
     * @throws Exception
     * @Description: 构造Collection输出层对象（序列化后的Json String）
     */
    public static <T extends BaseResRep> String buildCollection(List<T> resources,
                                                                String requestUrl,
                                                                Class<T> targetClass) throws Exception {
        List<String> itemList = new ArrayList<>();
        List<T> targetResources = new ArrayList<>();

        // The target class and a non-empty request URL are required; the thrown exception carries
        // an empty message.
        if (targetClass == null
                || requestUrl == null
                || requestUrl.isEmpty()) {
            throw new Exception("");
        }

        // With no resources, a new instance of targetClass supplies the fields for the template
        // names; newInstance needs an accessible no-argument constructor.
        if (resources != null && !resources.isEmpty()) {
            itemList = getCollectionTemplate(resources);
        } else {
            targetResources.add(targetClass.newInstance());
            itemList = getCollectionTemplate(targetResources);
        }

        // Items are built only for real resources; passing null makes getCollectionBuilder add a
        // single null item instead.
        boolean isEmpty = resources == null || resources.isEmpty();
        CollectionBuilder collectionBuilder = getCollectionBuilder(requestUrl, itemList, isEmpty ? null : resources);
        // For href "/api/users/7" on the first resource this is "/api/users"; with no resources it
        // is "", so queries use requestUrl.
        String url = EtUtil.getCollectionHref(resources);

        List<Query> queries = getQuery(targetClass, url.isEmpty() ? requestUrl : url);
        if (queries != null) {
            for (Query query : queries) {
                collectionBuilder.addQuery(query);
            }
        }
        // The template, items and queries all end up in this one serialized string.
        return new Serializer().serialize(collectionBuilder.build());
    }

    /**
     * @param resources 数据集合
     * @return 返回Collection序列化后的字符串对象
     * @Decription: 构造带模板的Collection
     */
    public static <T extends BaseResRep> String buildCollection(List<T> resources) throws Exception {
        // A null list throws; an empty one gives a collection with no templates.
        List<String> itemList = getCollectionTemplate(resources);
        return EtUtil.buildCollection(resources, itemList);
    }

    /**
     * Builds one Query per QueryContract found on clazz. Each query's data holds one empty entry
     * for every field whose ResourceMember InQueries list contains that contract's rel, named by
     * the annotation Name when set, else by the field name.
     */
    private static <T> List<Query> getQuery(Class<T> clazz, String requestUrl) throws Exception {
        QueryContract[] queryContracts = clazz.getAnnotationsByType(QueryContract.class);

        List<Query> queries = new ArrayList<>();
        if (queryContracts == null) return null;

        Field[] fields = ConvertUtil.getAllField(clazz);

        for (QueryContract queryContract : queryContracts) {
            List<DataEntry> fieldMember = new ArrayList<>();
            for (Field field : fields) {
                // Fields with this name prefix and serialVersionUID are left out, as in the other
                // reflective loops here.
                if (field.getName().startsWith("__CLR4") || field.getName().equals("serialVersionUID")) continue;

                ResourceMember resourceMember = field.getAnnotation(ResourceMember.class);
                // A field without ResourceMember never appears in any query, however its name
                // reads.
                if (resourceMember != null && isContains(resourceMember.InQueries(), queryContract.rel())) {
                    if (resourceMember.Name() != null && !resourceMember.Name().equals("") && !resourceMember.Name().isEmpty()) {
                        fieldMember.add(DataEntryFactory.createEmpty(resourceMember.Name()));
                    } else {
                        fieldMember.add(DataEntryFactory.createEmpty(field.getName()));
                    }
                }
            }
            // Every query shares the same href; URI.create throws IllegalArgumentException on
            // malformed text.
            queries.add(new Query(URI.create(requestUrl), queryContract.rel(), queryContract.prompt(), fieldMember));
        }
        return queries;
    }

    /**
     * Returns the template field names taken from the class of the first resource, so every
     * element is assumed to share that class. A list with no elements gives no names.
     */
    private static <T> List<String> getCollectionTemplate(List<T> resources) throws Exception {
        List<String> itemList = new ArrayList<>();
        if (resources.isEmpty()) return itemList;
        // The cast needs the first element to be a BaseResRep; anything else throws
        // ClassCastException.
        BaseResRep baseResRep = (BaseResRep) resources.get(0);
        Field[] fields = ConvertUtil.getAllField(baseResRep.getClass());


        // A ReadOnly ResourceContract gives an empty name list, so the collection template has no
        // fields.
        boolean isReadOnly = checkReadOnly(baseResRep);
        if (isReadOnly) return itemList;

        for (Field field : fields) {
            if (field.getName().startsWith("__CLR4") || field.getName().equals("serialVersionUID")) continue;
            ResourceMember resourceMember = field.getAnnotation(ResourceMember.class);
            if (resourceMember != null) {
                // OnlyQuery fields and fields with InTemplate false stay out of the template; the
                // annotation Name replaces the field name when set.
                if (!resourceMember.OnlyQuery() && resourceMember.InTemplate()) {
                    if (resourceMember.Name() != null
                            && !resourceMember.Name().isEmpty()
                            && !resourceMember.Name().equals(""))
                        itemList.add(resourceMember.Name());
                    else
                        itemList.add(field.getName());
                }
            } else {
                // Unannotated fields always join the template under their own name.
                itemList.add(field.getName());
            }
        }
        return itemList;
    }

    /**
     * True only when the resource's runtime class carries ResourceContract with ReadOnly set.
     */
    private static <T> boolean checkReadOnly(T t) throws Exception {
        ResourceContract resourceContract = t.getClass().getAnnotation(ResourceContract.class);
        if (resourceContract != null && resourceContract.ReadOnly()) return true;
        return false;
    }

    /**
     * Creates the builder at hrefBase with one template of the given names, then one item per
     * resource. Each item's data comes from calling get plus the capitalized field name, so the
     * order of data follows ConvertUtil.getAllField.
     */
    private static <T> CollectionBuilder getCollectionBuilder(String hrefBase, List<String> itemList, List<T> resources) throws Exception {
        // A new formatter per call, since SimpleDateFormat is not thread-safe to share.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // new URI throws URISyntaxException when hrefBase is malformed.
        CollectionBuilder collectionBuilder = new CollectionBuilder(new URI(hrefBase));
        collectionBuilder.addTemplate(EtUtil.builderTemplate(itemList.toArray(new String[itemList.size()])));

        if (resources != null) {
            for (T t : resources) {
                BaseResRep bResRep = (BaseResRep) t;
                // A null href becomes an empty item URI rather than a NullPointerException.
                ItemBuilder itemBuilder = new ItemBuilder(URI.create(bResRep.getHref() == null ? "" : bResRep.getHref()));
                Field[] fields = ConvertUtil.getAllField(bResRep.getClass());

                for (Field field : fields) {
                    // href already becomes the item URI, so it is not repeated as data; a field
                    // named links is also left out.
                    if (field.getName().startsWith("__CLR4")
                            || field.getName().equals("serialVersionUID")
                            || field.getName().equals("links")
                            || field.getName().equals("href")) continue;
                    StringBuffer stringBuffer = new StringBuffer("get");
                    // Field "status" gives getter "getStatus"; a field without such a public
                    // no-argument getter makes getMethod throw NoSuchMethodException.
                    stringBuffer.append(field.getName().substring(0, 1).toUpperCase());
                    stringBuffer.append(field.getName().substring(1));
                    Method method = bResRep.getClass().getMethod(stringBuffer.toString(), (Class[]) null);

                    Object object = method.invoke(bResRep, (Object[]) null);
                    ResourceMember resourceMember = field.getAnnotation(ResourceMember.class);

                    // Null values are sent as "", Date values as "yyyy-MM-dd HH:mm:ss" text, and
                    // anything else unchanged.
                    Object objVal = object == null ? "" : object instanceof Date ? simpleDateFormat.format(object) : object;

                    if (resourceMember == null) {
                        itemBuilder.addData(DataEntryFactory.create(field.getName(), objVal));
                    } else {
                        // OnlyQuery fields carry no item data at all; they appear only in queries.
                        if (!resourceMember.OnlyQuery()) {
                            if (resourceMember.Name() != null && !resourceMember.Name().isEmpty()) {
                                itemBuilder.addData(DataEntryFactory.create(resourceMember.Name(), objVal));
                            } else {
                                itemBuilder.addData(DataEntryFactory.create(field.getName(), objVal));
                            }
                        }
                    }
                }
                // Each Link adds its rel, href and prompt to the item's links.
                if (bResRep.getLinkObjs() != null && bResRep.getLinkObjs().size() > 0) {
                    for (Link link : bResRep.getLinkObjs()) {
                        itemBuilder.getLinkBuilder().addLink(link.getRel(), link.getHref(), link.getPrompt());
                    }
                }
                collectionBuilder.addItem(itemBuilder.build());
            }
        } else {
            // With no resources the collection gets exactly one null item.
            collectionBuilder.addItem(null);
        }

        return collectionBuilder;
    }

    /* 构造错误Collection */
    public static String buildCollection(ErrorInfo error, String url) {
        Collection collection = null;
        try {
            collection = getError(error, url);
        } catch (Exception e) {
            collection = null;
        }
        return new Serializer().serialize(collection);
    }

    /**
     * Without ErrorInfo the error holds only its URI; otherwise its title, its code as status and
     * its message are copied.
     */
    private static Collection getError(ErrorInfo error, String url) throws Exception {
        ErrorBuilder builder = new ErrorBuilder(new URI(url));
        if (error != null) {
            builder.withTitle(error.getTitle());
            builder.withStatus(error.getCode());
            builder.withMessage(error.getMessage());
        }
        return builder.build();
    }

    /**
     * @param strCollection json string
     * @param classT        目标类型
     * @return 返回对象实体集合
     * @throws Exception
     * @Description: 将Collection的Templates转换成T集合列表
     */
    public static <T> List<T> toResourceRep(String strCollection, Class<T> classT) throws Exception {
        Collection collection = new Serializer().deserialize(strCollection, Collection.class);
        List<Template> templates = collection.getTemplates();
        return EtUtil.toResourceRep(templates, classT);
    }

    /**
     * 将Collection的Items转换成T集合列表
     */
    public static <T> List<T> toResourceRepList(String strCollection, Class<T> classT) throws Exception {
        Collection collection = new Serializer().deserialize(strCollection, Collection.class);
        List<Item> items = collection.getItems();
        return EtUtil.toResourceRepList(items, classT);
    }

    /**
     * Splits inQueries on commas and looks for an exact match; whitespace is kept, so "a, b"
     * matches "a" and " b" but not "b".
     */
    private static boolean isContains(String inQueries, String field) {
        boolean isHave = false;
        if (!inQueries.isEmpty() && inQueries != null && !field.isEmpty() && field != null) {
            String[] queries = inQueries.split(",");
            for (String query : queries) {
                if (query.equals(field)) {
                    isHave = true;
                    break;
                }
            }
        } else {
            isHave = false;
        }

        return isHave;
    }
}
