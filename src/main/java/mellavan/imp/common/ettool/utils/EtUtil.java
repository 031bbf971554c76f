/*
 * Reflection helpers that move resource field values into collection builders and back. The two
 * getCollectionItems forms and getCollectionPages read each non-skipped field through its get plus
 * capitalized-name getter, turn Date values into yyyy-MM-dd HH:mm:ss text and null into "", and
 * add the values as item or page data; buildCollection instead fills one template per resource.
 * The toResourceRep methods go the other way, calling set plus capitalized-name setters with
 * values converted by ConvertUtil. They collect conversion failures for every record and throw
 * TypeNotMatchException only after all records are processed.
 */
package mellavan.imp.common.ettool.utils;

import com.mellavan.common.collectionjson.model.DataEntry;
import com.mellavan.common.collectionjson.model.Item;
import com.mellavan.common.collectionjson.model.Template;
import com.mellavan.common.collectionjson.model.builder.CollectionBuilder;
import com.mellavan.common.collectionjson.model.builder.DataEntryFactory;
import com.mellavan.common.collectionjson.model.builder.ItemBuilder;
import com.mellavan.common.collectionjson.model.builder.PageBuilder;
import com.mellavan.common.collectionjson.model.builder.TemplateBuilder;
import com.mellavan.common.collectionjson.serialization.Serializer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mellavan.imp.common.ettool.Annotaion.ResourceContract;
import mellavan.imp.common.ettool.Annotaion.ResourceMember;
import mellavan.imp.common.ettool.Exception.TypeNotMatchException;
import mellavan.imp.common.ettool.baseresrep.BaseResRep;
import mellavan.imp.common.ettool.baseresrep.Link;

/**
 * Holds no state; every member is static.
 */
public class EtUtil {

    /**
     * Returns one built Item per resource. Unannotated fields are added under their own name,
     * annotated non-OnlyQuery fields under the annotation Name when non-empty, and each Link from
     * getLinkObjs is added to the item's links.
     */
    public static <T> List<Item> getCollectionItems(List<T> resources) throws Exception {
        List<Item> itemList = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // A null list yields an empty result list, not an error.
        if (resources != null) {
            for (T t : resources) {
                BaseResRep bResRep = (BaseResRep) t;
                // Each element must be a BaseResRep; a null href becomes an empty item URI.
                ItemBuilder itemBuilder = new ItemBuilder(URI.create(bResRep.getHref() == null ? "" : bResRep.getHref()));
                Field[] fields = ConvertUtil.getAllField(bResRep.getClass());

                for (Field field : fields) {
                    // href is the item URI rather than data, and fields named links or starting
                    // with the prefix, plus serialVersionUID, are left out.
                    if (field.getName().startsWith("__CLR4")
                            || field.getName().equals("serialVersionUID")
                            || field.getName().equals("links")
                            || field.getName().equals("href")) continue;
                    // Field "createdAt" gives "getCreatedAt"; without a public no-argument getter
                    // of that name, getMethod throws NoSuchMethodException.
                    StringBuffer stringBuffer = new StringBuffer("get");
                    stringBuffer.append(field.getName().substring(0, 1).toUpperCase());
                    stringBuffer.append(field.getName().substring(1));
                    Method method = bResRep.getClass().getMethod(stringBuffer.toString(), (Class[]) null);

                    Object object = method.invoke(bResRep, (Object[]) null);
                    ResourceMember resourceMember = field.getAnnotation(ResourceMember.class);

                    // Nulls become "" and Dates are formatted text; other values pass through
                    // unchanged.
                    Object objVal = object == null ? "" : object instanceof Date ? simpleDateFormat.format(object) : object;

                    if (resourceMember == null) {
                        itemBuilder.addData(DataEntryFactory.create(field.getName(), objVal));
                    } else {
                        // OnlyQuery fields are never item data.
                        if (!resourceMember.OnlyQuery()) {
                            if (resourceMember.Name() != null && !resourceMember.Name().isEmpty()) {
                                itemBuilder.addData(DataEntryFactory.create(resourceMember.Name(), objVal));
                            } else {
                                itemBuilder.addData(DataEntryFactory.create(field.getName(), objVal));
                            }
                        }
                    }
                }
                // An empty or null link list adds no links.
                if (bResRep.getLinkObjs() != null && bResRep.getLinkObjs().size() > 0) {
                    for (Link link : bResRep.getLinkObjs()) {
                        itemBuilder.getLinkBuilder().addLink(link.getRel(), link.getHref(), link.getPrompt());
                    }
                }
                itemList.add(itemBuilder.build());
            }
        }

        return itemList;
    }

    /**
     * Builds items by the same rules as the list form but adds each one straight to the given
     * builder; null resources add nothing, unlike EtTool, which adds a null item.
     */
    public static <T> void getCollectionItems(CollectionBuilder<?> collectionBuilder, List<T> resources) throws Exception {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (resources != null) {
            for (T t : resources) {
                BaseResRep bResRep = (BaseResRep) t;
                // A null href gives an empty item URI here too.
                ItemBuilder itemBuilder = new ItemBuilder(URI.create(bResRep.getHref() == null ? "" : bResRep.getHref()));
                Field[] fields = ConvertUtil.getAllField(bResRep.getClass());

                for (Field field : fields) {
                    if (field.getName().startsWith("__CLR4")
                            || field.getName().equals("serialVersionUID")
                            || field.getName().equals("links")
                            || field.getName().equals("href")) continue;
                    // The getter name follows the same get plus capitalized field name rule.
                    StringBuffer stringBuffer = new StringBuffer("get");
                    stringBuffer.append(field.getName().substring(0, 1).toUpperCase());
                    stringBuffer.append(field.getName().substring(1));
                    Method method = bResRep.getClass().getMethod(stringBuffer.toString(), (Class[]) null);

                    Object object = method.invoke(bResRep, (Object[]) null);
                    ResourceMember resourceMember = field.getAnnotation(ResourceMember.class);

                    Object objVal = object == null ? "" : object instanceof Date ? simpleDateFormat.format(object) : object;

                    if (resourceMember == null) {
                        itemBuilder.addData(DataEntryFactory.create(field.getName(), objVal));
                    } else {
                        if (!resourceMember.OnlyQuery()) {
                            if (resourceMember.Name() != null && !resourceMember.Name().isEmpty()) {
                                itemBuilder.addData(DataEntryFactory.create(resourceMember.Name(), objVal));
                            } else {
                                itemBuilder.addData(DataEntryFactory.create(field.getName(), objVal));
                            }
                        }
                    }
                }
                // Each Link contributes its rel, href and prompt.
                if (bResRep.getLinkObjs() != null && bResRep.getLinkObjs().size() > 0) {
                    for (Link link : bResRep.getLinkObjs()) {
                        itemBuilder.getLinkBuilder().addLink(link.getRel(), link.getHref(), link.getPrompt());
                    }
                }
                collectionBuilder.addItem(itemBuilder.build());
            }
        }
    }

    /**
     * Adds one page whose data lists every non-skipped field of page under its field name.
     * ResourceMember is not consulted here, so OnlyQuery and annotation names have no effect on
     * page data. A null page adds nothing.
     */
    public static <T> void getCollectionPages(CollectionBuilder<?> collectionBuilder, T page) throws Exception {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (page != null) {
            PageBuilder pageBuilder = new PageBuilder();
            BaseResRep bResRep = (BaseResRep) page;
            Field[] fields = ConvertUtil.getAllField(bResRep.getClass());
            for (Field field : fields) {
                if (field.getName().startsWith("__CLR4")
                        || field.getName().equals("serialVersionUID")
                        || field.getName().equals("links")
                        || field.getName().equals("href")) continue;
                StringBuffer stringBuffer = new StringBuffer("get");
                stringBuffer.append(field.getName().substring(0, 1).toUpperCase());
                stringBuffer.append(field.getName().substring(1));
                // Every remaining field needs a public no-argument getter, or
                // NoSuchMethodException is thrown.
                Method method = bResRep.getClass().getMethod(stringBuffer.toString(), (Class[]) null);

                Object object = method.invoke(bResRep, (Object[]) null);

                // Nulls become "" and Dates formatted text, matching the item rules.
                Object objVal = object == null ? "" : object instanceof Date ? simpleDateFormat.format(object) : object;

                pageBuilder.addData(DataEntryFactory.create(field.getName(), objVal));
            }

            // Only one page is added per call.
            collectionBuilder.addPage(pageBuilder.build());
        }
    }


    /* 构造Collection */
    public static <T extends BaseResRep> String buildCollection(List<T> resources, List<String> itemList) throws Exception {
        // Local formatter, since SimpleDateFormat is not thread-safe to share.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String hrefBase = getCollectionHref(resources);

        CollectionBuilder collectionBuilder = new CollectionBuilder(new URI(hrefBase));
        for (int i = 0; i < resources.size(); i++) {
            // A new template per resource, so each fill lands in its own template.
            Template template = builderTemplate(itemList.toArray(new String[itemList.size()]));
            // The item only carries the matched values to template.fill; its URI is left empty.
            ItemBuilder itemBuilder = new ItemBuilder(URI.create(""));

            BaseResRep baseResRep = resources.get(i);
            Field[] fields = ConvertUtil.getAllField(baseResRep.getClass());

            // A field is added only when its name (for annotated, non-OnlyQuery fields the
            // annotation Name when set) equals the current item name, so each name is added once.
            for (String item : itemList) {
                for (Field field : fields) {
                    if (field.getName().startsWith("__CLR4") || field.getName().equals("serialVersionUID")) continue;

                    StringBuffer stringBuffer = new StringBuffer("get");
                    stringBuffer.append(field.getName().substring(0, 1).toUpperCase());
                    stringBuffer.append(field.getName().substring(1));

                    // A getter is looked up for every field, even one whose name matches no item
                    // name. Unlike the item builders, href and links are not skipped here, so they
                    // need getters too.
                    Method method = baseResRep.getClass().getMethod(stringBuffer.toString(), (Class[]) null);

                    Object object = method.invoke(baseResRep, (Object[]) null);
                    ResourceMember resourceMember = field.getAnnotation(ResourceMember.class);

                    Object objVal = object == null ? "" : object instanceof Date ? simpleDateFormat.format(object) : object;

                    if (resourceMember == null) {
                        if (item.equals(field.getName())) {
                            itemBuilder.addData(DataEntryFactory.create(item, objVal));
                        }
                    } else {
                        // An empty annotation Name falls back to the field name. For example,
                        // field userName with Name "user" matches item "user" only, never
                        // "userName".
                        if (!resourceMember.OnlyQuery() && item.equals(resourceMember.Name().isEmpty() ? field.getName() : resourceMember.Name())) {
                            itemBuilder.addData(DataEntryFactory.create(item, objVal));
                        }
                    }
                }
            }

            if (baseResRep != null) {
                ResourceContract resourceContract = baseResRep.getClass().getAnnotation(ResourceContract.class);
                // ReadOnly resource classes add a null template in place of a filled one.
                if (resourceContract != null && resourceContract.ReadOnly()) {
                    collectionBuilder.addTemplate(null);
                } else {
                    Item content = itemBuilder.build();
                    // The template receives the values gathered for this resource in itemList
                    // order.
                    template.fill(content);
                    collectionBuilder.addTemplate(template);
                }
            }

        }

        return new Serializer().serialize(collectionBuilder.build());
    }

    /**
     * Drops everything from the last slash of the first resource's href: "/api/users/7" gives
     * "/api/users". A slash only at index 0, no slash, a null or empty href, or a null or empty
     * list all give "".
     */
    public static <T> String getCollectionHref(List<T> resources) throws Exception {
        String hrefBase = "";

        if (resources != null && !resources.isEmpty()) {
            BaseResRep templateModel = (BaseResRep) resources.get(0);
            String href = templateModel.getHref();

            if (href != null && !href.equals("") && !href.isEmpty()) {
                int endIndex = href.lastIndexOf("/");
                if (endIndex > 0) {
                    hrefBase = href.substring(0, endIndex);
                }
            }
        }

        return hrefBase;
    }

    /**
     * Makes a template through TemplateBuilder.emptyWithNames, with the names in array order.
     */
    public static Template builderTemplate(String[] param) throws Exception {
        return new TemplateBuilder().emptyWithNames(param).build();
    }

    /**
     * Creates one classT per template. Each field is set from the first entry with a non-empty
     * value whose name equals the annotation Name or the field name; the setter must be set plus
     * the capitalized field name, taking exactly the field's type.
     */
    public static <T> List<T> toResourceRep(List<Template> templates, Class<T> classT) throws Exception {
        StringBuffer errorBuffer = new StringBuffer();
        Integer count = 1;
        List<T> targetT = new ArrayList<>();
        Field[] fields = ConvertUtil.getAllField(classT);

        for (Template template : templates) {
            // newInstance needs an accessible no-argument constructor; each template gets a fresh
            // object.
            T t = classT.newInstance();

            for (Field field : fields) {
                if ("serialVersionUID".equals(field.getName()) || field.getName().startsWith("__CLR4")) continue;

                for (DataEntry<?> entry : template.getData()) {
                    // Null or "" values leave the field at its default.
                    if (entry.getValue() == null || entry.getValue().equals("")) continue;

                    // 将第一个字符转换成大写
                    StringBuffer stringBuffer = new StringBuffer("set");
                    stringBuffer.append(field.getName().substring(0, 1).toUpperCase());
                    stringBuffer.append(field.getName().substring(1));
                    // getMethod sits outside the try, so a missing setter propagates at once
                    // instead of being recorded as a conversion failure.
                    Method method = classT.getMethod(stringBuffer.toString(), field.getType());

                    ResourceMember resourceMember = field.getAnnotation(ResourceMember.class);

                    try {
                        if (resourceMember != null) {
                            // The break stops at the first matching entry, so later entries of the
                            // same name are ignored.
                            if (resourceMember.Name().equals(entry.getName()) || field.getName().equals(entry.getName())) {
                                method.invoke(t, ConvertUtil.typeConverter(entry.getValue(), field.getType()));
                                break;
                            }
                        } else if (field.getName().equals(entry.getName())) {
                            method.invoke(t, ConvertUtil.typeConverter(entry.getValue(), field.getType()));
                            break;
                        }
                    } catch (Exception e) {
                        // A failure on field age in the second template appends a message naming
                        // record 2 and age, and the loop goes on to the next entry.
                        errorBuffer.append(String.format("第%s条数据，字段：(%s)转换失败！", count.toString(), field.getName()));
                    }
                }
            }
            targetT.add(t);
            // count is 1-based and matches the template's position in the list.
            count++;
        }

        // The error is thrown only after every template is handled, so partly converted results
        // are not returned.
        if (errorBuffer != null && !errorBuffer.toString().isEmpty())
            throw new TypeNotMatchException(errorBuffer.toString(), "", errorBuffer.toString(), "");
        return targetT;
    }

    /**
     * Maps each item to a new classT, with fields from ConvertUtil.getAllSuperField and the same
     * name matching as toResourceRep. Each setter is looked up once per field, before its entries
     * are scanned.
     */
    public static <T> List<T> toResourceRepList(List<Item> items, Class<T> classT) throws Exception {
        StringBuffer errorBuffer = new StringBuffer();
        Integer count = 1;
        List<T> targetT = new ArrayList<>();
        Field[] fields = ConvertUtil.getAllSuperField(classT);

        for (Item item : items) {
            T t = classT.newInstance();

            for (Field field : fields) {
                if ("serialVersionUID".equals(field.getName()) || field.getName().startsWith("__CLR4")) continue;

                StringBuffer stringBuffer = new StringBuffer("set");
                stringBuffer.append(field.getName().substring(0, 1).toUpperCase());
                stringBuffer.append(field.getName().substring(1));
                // A field without a matching public setter throws NoSuchMethodException here,
                // outside the try.
                Method method = classT.getMethod(stringBuffer.toString(), field.getType());

                for (DataEntry<?> entry : item.getData()) {
                    // Entries with null or "" values are skipped, leaving the field's default.
                    if (entry.getValue() == null || entry.getValue().equals("")) continue;

                    ResourceMember resourceMember = field.getAnnotation(ResourceMember.class);

                    try {
                        if (resourceMember != null) {
                            if (resourceMember.Name().equals(entry.getName()) || field.getName().equals(entry.getName())) {
                                method.invoke(t, ConvertUtil.typeConverter(entry.getValue(), field.getType()));
                                break;
                            }
                        } else if (field.getName().equals(entry.getName())) {
                            method.invoke(t, ConvertUtil.typeConverter(entry.getValue(), field.getType()));
                            break;
                        }
                    } catch (Exception e) {
                        // Failures are recorded with the 1-based record number and field name,
                        // then scanning continues.
                        errorBuffer.append(String.format("第%s条数据，字段：(%s)转换失败！", count, field.getName()));
                    }
                }

                // The item's links, not its data, feed the linkObjs field, converted to Link
                // objects by ConvertUtil.listConverter.
                if (field.getName().equals("linkObjs")) {
                    method.invoke(t, ConvertUtil.listConverter(item.getLinks(), Link.class));
                    break;
                }
            }
            targetT.add(t);
            count++;
        }

        // All records are processed before any conversion error is thrown, and the thrown
        // exception carries every message together.
        if (errorBuffer != null && !errorBuffer.toString().isEmpty())
            throw new TypeNotMatchException(errorBuffer.toString(), "", errorBuffer.toString(), "");
        return targetT;
    }
}
