/*
 * Checks RestfulTool against the Beans fixtures: which entries each field gives in items,
 * templates, queries and pages, and that templates, items with links, and errors read back into
 * beans. It also pins down the edge cases, each with its exception type or result: an empty list,
 * a read-only class, an empty URL, a template value that cannot be converted, and a text with no
 * collection object.
 */
package mellavan.imp.common.ettool.utils;

import static mellavan.imp.common.ettool.Beans.URL;
import static mellavan.imp.common.ettool.Beans.book;
import static mellavan.imp.common.ettool.Beans.collection;
import static mellavan.imp.common.ettool.Beans.date;
import static mellavan.imp.common.ettool.Beans.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

import mellavan.imp.common.ettool.Beans.Book;
import mellavan.imp.common.ettool.Beans.Paging;
import mellavan.imp.common.ettool.Beans.Report;
import mellavan.imp.common.ettool.Exception.BusinessException;
import mellavan.imp.common.ettool.Exception.TypeNotMatchException;
import mellavan.imp.common.ettool.baseresrep.ErrorInfo;

@SuppressWarnings("unchecked")
public class RestfulToolTest {

	@Test
	public void buildCollectionGivesItemsTemplateAndQueries() throws Exception {
		Book dune = book("Dune", 3, "9.90", URL + "/1");
		// published and keyword are set so that the item data shows the date format and shows that
		// keyword is left out.
		dune.setPublished(date("2020-01-02 03:04:05"));
		dune.setKeyword("sand");
		JsonNode c = collection(RestfulTool.buildCollection(Arrays.asList(dune, book("Emma", 1, "4.50", URL + "/2")),
				URL, Book.class));

		JsonNode item = c.get("items").get(0);
		assertEquals(URL + "/1", item.get("href").asText());
		// The item data holds title (renamed from name), count, price, published and note, in
		// field order. keyword is missing because it is OnlyQuery, and published, at index 3, is
		// written as yyyy-MM-dd HH:mm:ss.
		assertEquals(Arrays.asList("title", "count", "price", "published", "note"), names(item.get("data")));
		assertEquals("2020-01-02 03:04:05", item.get("data").get(3).get("value").asText());
		assertEquals("Emma", c.get("items").get(1).get("data").get(0).get("value").asText());
		// The template drops note, whose InTemplate is false, which leaves four entries.
		assertEquals(Arrays.asList("title", "count", "price", "published"),
				names(c.get("templates").get(0).get("data")));

		JsonNode byName = c.get("queries").get(0);
		assertEquals("byName", byName.get("rel").asText());
		assertEquals(URL, byName.get("href").asText());
		assertEquals(Arrays.asList("title", "keyword"), names(byName.get("data")));
		// byId takes title and count, the two fields that name it in InQueries.
		assertEquals(Arrays.asList("title", "count"), names(c.get("queries").get(1).get("data")));
	}

	@Test
	public void buildCollectionOfEmptyListReadOnlyClassOrNoUrl() throws Exception {
		// An empty list still gives the four-entry template and the queries, whose href keeps the
		// ?all query string; reading items back gives an empty list.
		String json = RestfulTool.buildCollection(new ArrayList<Book>(), URL + "?all", Book.class);
		JsonNode c = collection(json);
		assertEquals(4, c.get("templates").get(0).get("data").size());
		assertEquals(URL + "?all", c.get("queries").get(0).get("href").asText());
		assertTrue(RestfulTool.toResourceRepList(json, Book.class).isEmpty());

		Report report = new Report();
		report.setTotal("7");
		// Reading templates back from a built Report gives an empty list, since Report is
		// ReadOnly.
		assertTrue(RestfulTool.toResourceRep(RestfulTool.buildCollection(Arrays.asList(report), URL, Report.class),
				Report.class).isEmpty());

		Exception e = assertThrows(Exception.class,
				() -> RestfulTool.buildCollection(Arrays.asList(report), "", Report.class));
		assertEquals("数据不能为空", e.getMessage());
	}

	@Test
	public void buildCollectionWithPageGivesPageData() throws Exception {
		Paging page = new Paging();
		page.setTotal(42);
		// The page bean's fields become the data of pages[0]: here a single entry, total, with
		// value 42.
		JsonNode data = collection(
				RestfulTool.buildCollection(Arrays.asList(book("Dune", 3, "9.90", URL + "/1")), page, URL, Book.class))
						.get("pages").get(0).get("data");
		assertEquals(Arrays.asList("total"), names(data));
		assertEquals(42, data.get(0).get("value").asInt());
	}

	@Test
	public void templatesReadBackIntoBeans() throws Exception {
		Book dune = book("Dune", 3, "9.90", null);
		dune.setPublished(date("2020-01-02 03:04:05"));
		// With no URL the beans go out as templates, and toResourceRep rebuilds them field by
		// field: count 3 as an int, 9.90 as a BigDecimal with its scale, and published as the same
		// Date.
		List<Book> read = RestfulTool.toResourceRep(
				RestfulTool.buildCollection(Arrays.asList(dune, book("Emma", 1, "4.50", null))), Book.class);

		assertEquals(2, read.size());
		assertEquals("Dune", read.get(0).getName());
		assertEquals(3, read.get(0).getCount());
		assertEquals(new BigDecimal("9.90"), read.get(0).getPrice());
		assertEquals(dune.getPublished(), read.get(0).getPublished());
		assertEquals("Emma", read.get(1).getName());
		assertEquals(new BigDecimal("4.50"), read.get(1).getPrice());
	}

	@Test
	public void unconvertibleTemplateValueNamesRecordAndField() {
		// There are two templates: the first converts, but the second has count "many", which
		// cannot become an int.
		String json = "{\"collection\":{\"templates\":[{\"data\":[{\"name\":\"title\",\"value\":\"Dune\"}]},"
				+ "{\"data\":[{\"name\":\"count\",\"value\":\"many\"}]}]}}";
		TypeNotMatchException e = assertThrows(TypeNotMatchException.class,
				() -> RestfulTool.toResourceRep(json, Book.class));
		// The message gives the record's position counting from 1 (the second here) and the field
		// in parentheses.
		assertTrue(e.getMessage(), e.getMessage().contains("第2条数据") && e.getMessage().contains("(count)"));
	}

	@Test
	public void itemsReadBackIntoBeansWithTheLinksSetLinksMade() throws Exception {
		Book dune = book("Dune", 3, "9.90", URL + "/1");
		// setLinks takes URL strings, and the item carries each one as a link; reading back gives
		// Link objects whose href is a URI.
		dune.setLinks(Arrays.asList(URL + "/1/cover"));
		String json = RestfulTool.buildCollection(Arrays.asList(dune), URL, Book.class);
		assertEquals(URL + "/1/cover", collection(json).get("items").get(0).get("links").get(0).get("href").asText());

		List<Book> read = RestfulTool.toResourceRepList(json, Book.class);
		assertEquals("Dune", read.get(0).getName());
		assertEquals(3, read.get(0).getCount());
		assertEquals(URI.create(URL + "/1/cover"), read.get(0).getLinkObjs().get(0).getHref());
	}

	@Test
	public void errorRoundTripsAndBadTextThrows() throws Exception {
		ErrorInfo error = RestfulTool.toError(RestfulTool.buildCollection(new ErrorInfo("Bad", "400", "no name"), URL));
		assertEquals("Bad", error.getTitle());
		assertEquals("400", error.getCode());
		assertEquals("no name", error.getMessage());

		BusinessException e = assertThrows(BusinessException.class,
				() -> RestfulTool.deserializeCollection("{\"items\":[]}"));
		assertEquals("传入的CollectionJson格式不正确，请先校验！", e.getMessage());
	}

}
