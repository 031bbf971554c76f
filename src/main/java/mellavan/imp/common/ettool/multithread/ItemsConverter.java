/*
 * Fork/join task that turns a list of business objects into collection-json Items through
 * EtUtil.getCollectionItems. A slice smaller than SystemConfig.THREADSUM is converted in one call;
 * a larger one is halved at size/2 into two subList views that are forked, joined left then right,
 * and concatenated so Items keep their source order.
 */
package mellavan.imp.common.ettool.multithread;

import com.mellavan.common.collectionjson.model.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RecursiveTask;

import mellavan.imp.common.ettool.utils.EtUtil;
import mellavan.imp.common.ettool.utils.SystemConfig;

/**
 * ItemList多线程转换<br>
 * 将Bizobject转为Item<br>
 *
 */
public class ItemsConverter extends RecursiveTask<List<Item>> {

	private static final long serialVersionUID = 693665693740782017L;

	private List sourceData;

	public ItemsConverter(List sourceData) {
		this.sourceData = sourceData;
	}

	@Override
	protected List<Item> compute() {
		@SuppressWarnings("rawtypes")
		List targetList = new ArrayList();
		if (this.sourceData.size() < SystemConfig.THREADSUM) {// 如果当前需要计算的数据小于3000
			try {
				targetList = EtUtil.getCollectionItems(this.sourceData);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		} else {
			int size = this.sourceData.size();
			int middleId = size / 2;
			ItemsConverter leftTask = new ItemsConverter(this.sourceData.subList(0, middleId));
			ItemsConverter rightTask = new ItemsConverter(this.sourceData.subList(middleId, size));
			leftTask.fork();
			rightTask.fork();
			// Both subtasks are forked before either join, so the pool can run the two halves at
			// the same time.
			targetList = this.groupResults(leftTask.join(), rightTask.join());
		}
		return targetList;
	}

	/**
	 * 合并结果
	 *
	 * @param leftResult
	 * @param rightResult
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	private List groupResults(List leftResult, List rightResult) {
		@SuppressWarnings("rawtypes")
		List list = new ArrayList();
		list.addAll(leftResult);
		list.addAll(rightResult);
		return list;
	}

}
