package unnamed;

/**
 * 日历选择模式
 */
public enum SelectionMode {
	/**
	 * 单日。一个日期选择
	 */
	SINGLE,
	/**
	 * 多个不同日期
	 */
	MULTIPLE,
	/**
	 * 一定范围的日期
	 */
	RANGE;
}
