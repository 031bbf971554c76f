/*
 * Tests ObjectConverter and ConvertUtil directly: copies from bean to bean, setter-by-setter
 * conversion between fields of different types, conversion of text and dates to a target type, and
 * trimming. The inputs hit the edges: padded numbers, empty text aimed at primitive and wrapper
 * types, numbers beyond long, JSON text, three date forms, and null.
 */
package mellavan.imp.common.ettool.utils;

import static mellavan.imp.common.ettool.Beans.book;
import static mellavan.imp.common.ettool.Beans.date;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import mellavan.imp.common.ettool.Beans.Book;
import mellavan.imp.common.ettool.Beans.Paging;
import mellavan.imp.common.ettool.Beans.Report;
import mellavan.imp.common.ettool.Exception.TypeNotMatchException;

@SuppressWarnings("unchecked")
public class ConvertUtilTest {

	@Test
	public void entityAndListConverterCopyProperties() throws Exception {
		Book dune = book("Dune", 3, "9.90", "http://localhost/books/1");
		// entityConverter makes a new bean of the given class, so the copy is a different object
		// with equal properties, including the href from BaseResRep.
		Book copy = ObjectConverter.entityConverter(dune, Book.class);
		assertNotSame(dune, copy);
		assertEquals("Dune", copy.getName());
		assertEquals(new BigDecimal("9.90"), copy.getPrice());
		assertEquals("http://localhost/books/1", copy.getHref());

		List<Book> copies = ObjectConverter.listConverter(Arrays.asList(dune, book("Emma", 1, "4.50", null)), Book.class);
		assertEquals("Emma", copies.get(1).getName());
	}

	@Test
	public void reflectConvertersConvertSetterBySetter() throws Exception {
		Report report = new Report();
		report.setTotal(" 42 ");
		// Report's String total " 42 " becomes Paging's int total 42, so the text is trimmed
		// before it is parsed.
		assertEquals(42, ObjectConverter.entityReflectConverter(report, Paging.class).getTotal());
		List<Paging> pages = ObjectConverter.listReflectConverter(Arrays.asList(report), Paging.class);
		assertEquals(42, pages.get(0).getTotal());

		report.setTotal("many");
		// "many" cannot become an int, and the message names the field as (total).
		TypeNotMatchException e = assertThrows(TypeNotMatchException.class,
				() -> ObjectConverter.entityReflectConverter(report, Paging.class));
		assertTrue(e.getMessage(), e.getMessage().contains("(total)"));
	}

	@Test
	public void typeConverterConvertsTrimmedStrings() throws Exception {
		assertEquals(12L, ObjectConverter.typeConverter(" 12 ", Long.class));
		assertEquals(5, ObjectConverter.typeConverter("5", int.class));
		assertEquals(new BigDecimal("9.90"), ObjectConverter.typeConverter("9.90", BigDecimal.class));
		assertEquals(Boolean.TRUE, ObjectConverter.typeConverter("true", Boolean.class));
		assertEquals(new BigInteger("123456789012345678901"),
				ObjectConverter.typeConverter("123456789012345678901", BigInteger.class));
		// Empty text gives 0 for the primitive long, while the Long wrapper on the next line gets
		// null.
		assertEquals(0L, ((Number) ObjectConverter.typeConverter("", long.class)).longValue());
		assertNull(ObjectConverter.typeConverter("", Long.class));
		// When the target class is a bean, the text is read as JSON: {"total":7} gives total 7.
		assertEquals(7, ((Paging) ObjectConverter.typeConverter("{\"total\":7}", Paging.class)).getTotal());
	}

	@Test
	public void typeConverterReadsTheDateForms() throws Exception {
		Date expected = date("2020-01-02 03:04:05");
		assertEquals(expected, ObjectConverter.typeConverter("2020-01-02 03:04:05", Date.class));
		assertEquals(expected, ObjectConverter.typeConverter("2020/01/02 03:04:05", Date.class));
		// Text with only a time is compared with the same text parsed as HH:mm:ss, so its date
		// part is the one SimpleDateFormat gives for a time alone.
		assertEquals(new SimpleDateFormat("HH:mm:ss").parse("03:04:05"),
				ObjectConverter.typeConverter("03:04:05", Date.class));
		// A Date becomes a Timestamp of the same millisecond, and null stays null for both Date
		// and Timestamp.
		assertEquals(new Timestamp(expected.getTime()), ObjectConverter.typeConverter(expected, Timestamp.class));
		assertNull(ObjectConverter.typeConverter(null, Date.class));
		assertNull(ObjectConverter.typeConverter(null, Timestamp.class));
	}

	@Test
	public void trimRemovesOnlyWhiteSpace() {
		// The ideographic space U+3000 and the tab are both stripped, which is more than
		// String.trim removes, since it stops at U+0020.
		assertEquals("stress", ConvertUtil.trim("\u3000 stress \t"));
		assertEquals("*a|", ConvertUtil.trim("*a|"));
		assertEquals("", ConvertUtil.trim(null));
	}

}
