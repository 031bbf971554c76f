/*
 * Shows the round trip of the tool: two Book beans become one Collection+JSON text through
 * RestfulTool.buildCollection, which is printed, and the same text is read back into Book beans,
 * printed through toString. The annotations on Book decide which query the document offers and the
 * name the name field takes there (title).
 */
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import mellavan.imp.common.ettool.Annotaion.QueryContract;
import mellavan.imp.common.ettool.Annotaion.ResourceMember;
import mellavan.imp.common.ettool.baseresrep.BaseResRep;
import mellavan.imp.common.ettool.utils.RestfulTool;

/**
 * Builds a Collection+JSON document from two beans and reads the beans back (see README).
 */
public class Example {

	@QueryContract(rel = "search", prompt = "Search books")
	public static class Book extends BaseResRep {

		@ResourceMember(Name = "title", InQueries = "search")
		private String name;

		private BigDecimal price;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public BigDecimal getPrice() {
			return price;
		}

		public void setPrice(BigDecimal price) {
			this.price = price;
		}

		@Override
		public String toString() {
			return "Book[name=" + name + ", price=" + price + "]";
		}
	}

	/**
	 * The price comes in as text so that new BigDecimal keeps its scale, e.g. "9.90" stays 9.90
	 * and not 9.9.
	 */
	static Book book(String name, String price, String href) {
		Book book = new Book();
		book.setName(name);
		book.setPrice(new BigDecimal(price));
		book.setHref(href);
		return book;
	}

	public static void main(String[] args) throws Exception {
		List<Book> books = Arrays.asList(book("Dune", "9.90", "http://localhost/books/1"),
				book("Emma", "4.50", "http://localhost/books/2"));
		String json = RestfulTool.buildCollection(books, "http://localhost/books", Book.class);
		System.out.println(json);
		for (Object read : RestfulTool.toResourceRepList(json, Book.class))
			System.out.println(read);
	}

}
