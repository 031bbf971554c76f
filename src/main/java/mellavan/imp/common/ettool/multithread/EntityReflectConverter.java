/*
 * Fork/join task like EntityConverter, but each element goes through
 * ConvertUtil.listReflectConverter, the setter-based reflective copy. Slices below
 * SystemConfig.THREADSUM are converted in place; larger ones fork two halves over subList views of
 * the same backing list, which therefore must not be structurally changed while the task runs.
 * Halves are joined left first and appended in that order.
 */
package mellavan.imp.common.ettool.multithread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RecursiveTask;

import mellavan.imp.common.ettool.utils.ConvertUtil;
import mellavan.imp.common.ettool.utils.SystemConfig;

public class EntityReflectConverter extends RecursiveTask<List> {
	private static final long serialVersionUID = 7333472779649130114L;

	private List sourceData;

	private Class clazz;

	public EntityReflectConverter(List sourceData, Class clazz) {
		this.sourceData = sourceData;
		this.clazz = clazz;
	}

	@Override
	protected List compute() {
		@SuppressWarnings("rawtypes")
		List targetList = new ArrayList();
		if (this.sourceData.size() < SystemConfig.THREADSUM) {// 如果当前需要计算的数据小于3000
			try {
				targetList = ConvertUtil.listReflectConverter(this.sourceData, this.clazz);
			} catch (Exception e) {
				// A TypeNotMatchException from a field is rewrapped here, keeping only its
				// message.
				throw new RuntimeException(e.getMessage());
			}
		} else {
			int size = this.sourceData.size();
			int middleId = size / 2;
			EntityReflectConverter leftTask = new EntityReflectConverter(this.sourceData.subList(0, middleId), this.clazz);
			EntityReflectConverter rightTask = new EntityReflectConverter(this.sourceData.subList(middleId, size), this.clazz);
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
