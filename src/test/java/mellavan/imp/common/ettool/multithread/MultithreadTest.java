/*
 * Checks that the fork-join converters keep every bean and its order. 7000 Paging beans, with
 * totals from 0 to 6999, go through each converter in one pool, and the result is checked position
 * by position. Items and templates are made and then read back, so each pair of converters is
 * tested as a round trip.
 */
package mellavan.imp.common.ettool.multithread;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ForkJoinPool;

import org.junit.Test;

import com.mellavan.common.collectionjson.model.Item;

import mellavan.imp.common.ettool.Beans.Paging;
import mellavan.imp.common.ettool.utils.RestfulTool;

/**
 * Each task runs on 7000 beans, so that it splits twice.
 */
public class MultithreadTest {

	private static final int SIZE = 7000;

	private final ForkJoinPool pool = new ForkJoinPool();

	private static List<Paging> pages() {
		List<Paging> pages = new ArrayList<Paging>();
		for (int i = 0; i < SIZE; i++) {
			Paging page = new Paging();
			page.setTotal(i);
			pages.add(page);
		}
		return pages;
	}

	/**
	 * Element i must have total i, so a lost, duplicated or moved element fails.
	 */
	private static void assertAllInOrder(List<?> result) {
		assertEquals(SIZE, result.size());
		for (int i = 0; i < SIZE; i++)
			assertEquals(i, ((Paging) result.get(i)).getTotal());
	}

	@Test
	public void entityConvertersKeepEveryElementInOrder() {
		assertAllInOrder(pool.invoke(new EntityConverter(pages(), Paging.class)));
		assertAllInOrder(pool.invoke(new EntityReflectConverter(pages(), Paging.class)));
	}

	@Test
	public void itemsConvertersRoundTrip() {
		List<Item> items = pool.invoke(new ItemsConverter(pages()));
		assertAllInOrder(pool.invoke(new ItemsToResRepConverter(items, Paging.class)));
	}

	@Test
	public void templatesConverterGivesOneDocument() throws Exception {
		// Only the total entry is named for the templates; the single text that comes back is read
		// both by RestfulTool and by the converter on its templates.
		String json = pool.invoke(new TemplatesConverter(pages(), Arrays.asList("total")));
		assertAllInOrder(RestfulTool.toResourceRep(json, Paging.class));
		assertAllInOrder(pool.invoke(
				new TemplatesToResRepConverter(RestfulTool.deserializeCollection(json).getTemplates(), Paging.class)));
	}

}
