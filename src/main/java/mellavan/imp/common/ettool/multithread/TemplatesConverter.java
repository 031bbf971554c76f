package mellavan.imp.common.ettool.multithread;

import com.mellavan.common.collectionjson.model.Template;
import com.mellavan.common.collectionjson.model.builder.CollectionBuilder;
import com.mellavan.common.collectionjson.serialization.Serializer;

import java.net.URI;
import java.util.List;
import java.util.concurrent.RecursiveTask;

import mellavan.imp.common.ettool.utils.EtUtil;
import mellavan.imp.common.ettool.utils.RestfulTool;
import mellavan.imp.common.ettool.utils.SystemConfig;

/**
 * BizObects转Item和Template<br>
 * 支持多线程<br>
 *
 */
public class TemplatesConverter extends RecursiveTask<String> {

	private static final long serialVersionUID = 3795632566558082860L;

	private List sourceData;

	private List<String> itemList;

	public TemplatesConverter(List sourceData, List<String> itemList) {
		this.sourceData = sourceData;
		this.itemList = itemList;
	}

	/**
	 * Builds one collection document for the whole list; large inputs are built in halves whose
	 * templates are joined left then right.
	 */
	@Override
	protected String compute() {
		String collection = "";
		if (this.sourceData.size() < SystemConfig.THREADSUM) {// 如果当前需要计算的数据小于3000
			try {
				// Every slice receives the same itemList instance, so it is shared across threads.
				collection = EtUtil.buildCollection(this.sourceData, this.itemList);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		} else {
			int size = this.sourceData.size();
			int middleId = size / 2;
			TemplatesConverter leftTask = new TemplatesConverter(this.sourceData.subList(0, middleId),
					this.itemList);
			TemplatesConverter rightTask = new TemplatesConverter(this.sourceData.subList(middleId, size),
					this.itemList);
			leftTask.fork();
			rightTask.fork();
			collection = this.groupResults(leftTask.join(), rightTask.join());
		}
		return collection;
	}

	/**
	 * 合并结果
	 *
	 * @param leftResult
	 * @param rightResult
	 * @return
	 */
	private String groupResults(String leftResult, String rightResult) {
		// Both halves are whole collection documents: their templates, left then right, go into one
		// collection whose href is built from this whole slice, as for a slice under 3000.
		try {
			CollectionBuilder collectionBuilder = new CollectionBuilder(new URI(EtUtil.getCollectionHref(this.sourceData)));
			for (String result : new String[] { leftResult, rightResult })
				for (Template template : RestfulTool.deserializeCollection(result).getTemplates())
					collectionBuilder.addTemplate(template);
			return new Serializer().serialize(collectionBuilder.build());
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

}
