package mellavan.imp.common.ettool.utils;

/***
 * 系统工具类
 *
 */
public class SystemConfig {

	/***
	 * 是否使用fork/join框架
	 */
	public static final boolean IS_FORKJOIN = false;
	
	/***
	 * 数据模型转化目标类时的最大数据量
	 */
	public static final int THREADSUM = 3000;
}
