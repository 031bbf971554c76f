/*
 * Fork/join task that converts a list of beans to a target class with ConvertUtil.listConverter,
 * splitting large lists in halves. compute converts a slice below SystemConfig.THREADSUM directly;
 * otherwise it forks two subtasks over subList views and concatenates their results left then
 * right, so output order matches input order.
 */
package mellavan.imp.common.ettool.multithread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RecursiveTask;

import mellavan.imp.common.ettool.utils.ConvertUtil;
import mellavan.imp.common.ettool.utils.SystemConfig;

public class EntityConverter extends RecursiveTask<List> {

	private static final long serialVersionUID = 7333472779649130114L;

	private List sourceData;

	private Class clazz;

	public EntityConverter(List sourceData, Class clazz) {
		this.sourceData = sourceData;
		this.clazz = clazz;
	}

	@Override
	protected List compute() {
		@SuppressWarnings("rawtypes")
		List targetList = new ArrayList();
		if (this.sourceData.size() < SystemConfig.THREADSUM) {// 如果当前需要计算的数据小于3000
			try {
				targetList = ConvertUtil.listConverter(this.sourceData, this.clazz);
			} catch (Exception e) {
				// Only the message is carried over; the cause is not attached.
				throw new RuntimeException(e.getMessage());
			}
		} else {
			int size = this.sourceData.size();
			// A larger slice splits at size/2, e.g. 5 items into [0,2) and [2,5).
			int middleId = size / 2;
			EntityConverter leftTask = new EntityConverter(this.sourceData.subList(0, middleId), this.clazz);
			EntityConverter rightTask = new EntityConverter(this.sourceData.subList(middleId, size), this.clazz);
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
		list.addAll(leftResult);
		list.addAll(rightResult);
		return list;
	}

}
