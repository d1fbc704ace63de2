/*
 * Pairs a month cell descriptor with an int position in one mutable holder.
 */
package unnamed;

/**
 * 日期格子及其位置
 */
public class CellPosition {
	public MonthCellDescriptor cell;
	public int position;

	public CellPosition(MonthCellDescriptor cell, int position) {
		this.cell = cell;
		this.position = position;
	}
}
