/*
 * Fork/join task that converts collection-json templates into beans of clazz through
 * EtUtil.toResourceRep. A slice below SystemConfig.THREADSUM is handled in one call; larger slices
 * split at size/2, e.g. 9 items into [0,4) and [4,9), run as two forked subtasks and are
 * concatenated left then right. The sublists share the caller's list, so it must stay unchanged
 * until the task finishes.
 */
package mellavan.imp.common.ettool.multithread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RecursiveTask;

import mellavan.imp.common.ettool.utils.EtUtil;
import mellavan.imp.common.ettool.utils.SystemConfig;

/**
 * 将Template多线程转换成Javabean
 *
 */
public class TemplatesToResRepConverter extends RecursiveTask<List> {

	private static final long serialVersionUID = 9022219304034432461L;

	private List sourceData;

	private Class clazz;

	public TemplatesToResRepConverter(List sourceData, Class clazz) {
		this.sourceData = sourceData;
		this.clazz = clazz;
	}

	@Override
	protected List compute() {
		@SuppressWarnings("rawtypes")
		List targetList = new ArrayList();
		if (this.sourceData.size() < SystemConfig.THREADSUM) {// 如果当前需要计算的数据小于3000
			try {
				targetList = EtUtil.toResourceRep(this.sourceData, this.clazz);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		} else {
			int size = this.sourceData.size();
			int middleId = size / 2;
			TemplatesToResRepConverter leftTask = new TemplatesToResRepConverter(this.sourceData.subList(0, middleId),
					this.clazz);
			TemplatesToResRepConverter rightTask = new TemplatesToResRepConverter(this.sourceData.subList(middleId, size),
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
		// Each half is expected to be non-null, as addAll requires.
		list.addAll(leftResult);
		list.addAll(rightResult);
		return list;
	}

}
