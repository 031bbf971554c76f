/*
 * Checks that EtTool builds the documents RestfulTool reads: a document with items and queries,
 * one with templates, and an error are each built and read back. The error made by EtTool is read
 * with RestfulTool.toError, so both sides use one format.
 */
package mellavan.imp.common.ettool.utils;

import static mellavan.imp.common.ettool.Beans.URL;
import static mellavan.imp.common.ettool.Beans.book;
import static mellavan.imp.common.ettool.Beans.collection;
import static mellavan.imp.common.ettool.Beans.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import mellavan.imp.common.ettool.Beans.Book;
import mellavan.imp.common.ettool.Beans.Report;
import mellavan.imp.common.ettool.baseresrep.ErrorInfo;

public class EtToolTest {

	@Test
	public void itemsRoundTrip() throws Exception {
		String json = EtTool.buildCollection(Arrays.asList(book("Dune", 3, "9.90", URL + "/1")), URL, Book.class);
		// queries[0] is byName, whose data lists title and then keyword.
		assertEquals(Arrays.asList("title", "keyword"), names(collection(json).get("queries").get(0).get("data")));

		List<Book> read = EtTool.toResourceRepList(json, Book.class);
		assertEquals("Dune", read.get(0).getName());
		assertEquals(new BigDecimal("9.90"), read.get(0).getPrice());

		// A null URL together with the read-only Report must throw.
		assertThrows(Exception.class, () -> EtTool.buildCollection(Arrays.asList(new Report()), null, Report.class));
	}

	@Test
	public void templatesRoundTrip() throws Exception {
		// Built with no URL and no class, the beans go out as templates, which toResourceRep reads
		// back one bean per template.
		List<Book> read = EtTool.toResourceRep(
				EtTool.buildCollection(Arrays.asList(book("Dune", 3, "9.90", null), book("Emma", 1, "4.50", null))),
				Book.class);
		assertEquals(2, read.size());
		assertEquals(1, read.get(1).getCount());
		assertEquals(new BigDecimal("4.50"), read.get(1).getPrice());
	}

	@Test
	public void errorRoundTrip() throws Exception {
		ErrorInfo error = RestfulTool.toError(EtTool.buildCollection(new ErrorInfo("Gone", "410", "deleted"), URL));
		assertEquals("Gone", error.getTitle());
		assertEquals("410", error.getCode());
		assertEquals("deleted", error.getMessage());
	}

}
