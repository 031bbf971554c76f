/*
 * Fork/join task that turns collection-json Items back into beans of clazz via
 * EtUtil.toResourceRepList. Slices under SystemConfig.THREADSUM convert directly; larger ones
 * split at size/2 into forked halves. Unlike the sibling converters, its merge tolerates missing
 * halves.
 */
package mellavan.imp.common.ettool.multithread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RecursiveTask;

import mellavan.imp.common.ettool.utils.EtUtil;
import mellavan.imp.common.ettool.utils.SystemConfig;

/**
 * 将Item多线程转换成Javabean
 *
 */
public class ItemsToResRepConverter extends RecursiveTask<List> {

	private static final long serialVersionUID = -5291622374105599298L;

	private List sourceData;

	private Class clazz;

	public ItemsToResRepConverter(List sourceData, Class clazz) {
		this.sourceData = sourceData;
		this.clazz = clazz;
	}

	@Override
	protected List compute() {
		@SuppressWarnings("rawtypes")
		List targetList = new ArrayList();
		if (this.sourceData.size() < SystemConfig.THREADSUM) {// 如果当前需要计算的数据小于3000
			try {
				targetList = EtUtil.toResourceRepList(this.sourceData, this.clazz);
			} catch (Exception e) {
				// Any conversion error surfaces from join as a RuntimeException carrying the
				// original message.
				throw new RuntimeException(e.getMessage());
			}
		} else {
			int size = this.sourceData.size();
			int middleId = size / 2;
			ItemsToResRepConverter leftTask = new ItemsToResRepConverter(sourceData.subList(0, middleId), this.clazz);
			ItemsToResRepConverter rightTask = new ItemsToResRepConverter(sourceData.subList(middleId, size),
					this.clazz);
			leftTask.fork();
			rightTask.fork();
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
		// A null or empty half adds nothing, so a leaf that returns null does not break the merge;
		// the result is always a fresh ArrayList.
		if (leftResult != null && leftResult.size() > 0) {
			list.addAll(leftResult);
		}
		if (rightResult != null && rightResult.size() > 0) {
			list.addAll(rightResult);
		}
		return list;
	}
}
