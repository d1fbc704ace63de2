package unnamed;

import java.util.Date;

/**
 * Implement me to customize which dates can be selected or not
 */
public interface DateSelectableFilter {
	/**
	 * Returns true when the given date may be chosen and false to block it.
	 */
	boolean isSelectable(Date date);
}
