/*
 * Describes one day cell of a calendar month: its date, an int value, and whether the cell is in
 * the shown month, selectable or today. Two parts can change after construction, the selection and
 * the position in a selected range, so a cell can be updated without being rebuilt.
 */
package unnamed;

import java.util.Date;

/**
 * Descriptor for a month cell in the calendar.
 */
public class MonthCellDescriptor {
  private final Date date;
  private final boolean currentMonth;
  private final boolean selectable;
  /**
   * Mutable, unlike the other flags, so a selection can change in place.
   */
  private boolean selected;
  private final boolean today;
  private final int value;
  /**
   * One of NONE, FIRST, MIDDLE or LAST; set by the constructor and replaceable through
   * setRangeState.
   */
  private RangeState rangeState;

  public MonthCellDescriptor(Date date, boolean currentMonth, boolean selectable,
                             boolean selected, boolean today, int value, RangeState rangeSet) {
    this.date = date;
    this.currentMonth = currentMonth;
    this.selectable = selectable;
    this.selected = selected;
    this.today = today;
    this.value = value;
    this.rangeState = rangeSet;
  }

  /**
   * Returns the stored Date object itself, so a caller that mutates it also alters this cell.
   */
  public Date getDate() {
    return date;
  }

  public void setRangeState(RangeState rangeState) {
    this.rangeState = rangeState;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isCurrentMonth() {
    return currentMonth;
  }

  public boolean isSelectable() {
    return selectable;
  }

  public boolean isSelected() {
    return selected;
  }

  public boolean isToday() {
    return today;
  }

  public RangeState getRangeState() {
    return rangeState;
  }

  public int getValue() {
    return value;
  }

  @Override
  public String toString() {
    return "MonthCellDescriptor{"
        + "date=" + date
        + ", value=" + value
        + ", isCurrentMonth=" + currentMonth
        + ", isSelected=" + selected
        + ", isToday=" + today
        + ", isSelectable=" + selectable
        + ", rangeState=" + rangeState
        + '}';
  }
}
