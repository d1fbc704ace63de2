/*
 * Position of a calendar cell within a selected date range.
 */
package unnamed;

public enum RangeState {
  NONE,
  FIRST,
  MIDDLE,
  LAST
}
