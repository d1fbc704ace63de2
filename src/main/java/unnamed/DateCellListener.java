/*
 * Callback invoked when the user taps one calendar day cell.
 */
package unnamed;

public interface DateCellListener {
  void onCellClick(MonthCellDescriptor cell);
}
