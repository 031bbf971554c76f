package mellavan.imp.common.ettool.multithread;

import java.util.List;
import java.util.concurrent.RecursiveTask;

import mellavan.imp.common.ettool.utils.EtUtil;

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
	 * Builds one string for the whole list; large inputs are built in halves and concatenated left
	 * then right.
	 */
	@Override
	protected String compute() {
		String collection = "";
		if (this.sourceData.size() < 3000) {// 如果当前需要计算的数据小于3000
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
		// Plain concatenation: whatever each half produced is joined with no separator, so any
		// enclosing structure gets repeated per slice.
		StringBuffer string = new StringBuffer();
		string.append(leftResult);
		string.append(rightResult);
		string.toString();
		return string.toString();
	}

}
