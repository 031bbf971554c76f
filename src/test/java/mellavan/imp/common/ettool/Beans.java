/*
 * Test fixtures for the utility tests. Book carries the ResourceMember and QueryContract forms the
 * tests check, Report is a read-only resource with a String total, and Paging has an int total
 * used for page data and conversion. The helpers build a Book with its href, parse dates, and pick
 * the collection object and the entry names out of a JSON text.
 */
package mellavan.imp.common.ettool;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import mellavan.imp.common.ettool.Annotaion.QueryContract;
import mellavan.imp.common.ettool.Annotaion.ResourceContract;
import mellavan.imp.common.ettool.Annotaion.ResourceMember;
import mellavan.imp.common.ettool.baseresrep.BaseResRep;

/**
 * The tests' resource classes, and helpers to make them and read documents.
 */
public class Beans {

	public static final String URL = "http://localhost/books";

	/**
	 * This is the form the tests expect in item data, e.g. 2020-01-02 03:04:05; it is parsed in
	 * the default time zone.
	 */
	public static Date date(String text) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
	}

	public static Book book(String name, int count, String price, String href) {
		Book book = new Book();
		book.setName(name);
		book.setCount(count);
		book.setPrice(new BigDecimal(price));
		book.setHref(href);
		return book;
	}

	/** The "collection" object of a Collection+JSON text. */
	public static JsonNode collection(String json) throws IOException {
		return new ObjectMapper().readTree(json).get("collection");
	}

	/** The names of a "data" array's entries, in order. */
	public static List<String> names(JsonNode data) {
		List<String> names = new ArrayList<String>();
		for (JsonNode entry : data)
			names.add(entry.get("name").asText());
		return names;
	}

	/**
	 * Because QueryContract is used twice, it must be a repeatable annotation; the tests find
	 * byName as queries[0] and byId as queries[1].
	 */
	@QueryContract(rel = "byName", prompt = "By name")
	@QueryContract(rel = "byId")
	public static class Book extends BaseResRep {

		@ResourceMember(Name = "title", InQueries = "byName,byId")
		private String name;

		@ResourceMember(InQueries = "byId")
		private int count;

		private BigDecimal price;

		private Date published;

		/**
		 * keyword goes only into the byName query; the tests find it neither in item data nor in
		 * the template.
		 */
		@ResourceMember(OnlyQuery = true, InQueries = "byName")
		private String keyword;

		/**
		 * note appears in item data but not in the template, which leaves four entries there.
		 */
		@ResourceMember(InTemplate = false)
		private String note;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public BigDecimal getPrice() {
			return price;
		}

		public void setPrice(BigDecimal price) {
			this.price = price;
		}

		public Date getPublished() {
			return published;
		}

		public void setPublished(Date published) {
			this.published = published;
		}

		public String getKeyword() {
			return keyword;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}
	}

	@ResourceContract(ReadOnly = true)
	public static class Report extends BaseResRep {

		private String total;

		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}
	}

	public static class Paging extends BaseResRep {

		private int total;

		public int getTotal() {
			return total;
		}

		public void setTotal(int total) {
			this.total = total;
		}
	}

}
