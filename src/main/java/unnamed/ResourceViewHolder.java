/*
 * Caches a grid row's icon, state icon and name views, so a recycled row skips findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ResourceViewHolder
{
	ImageView icon;
	final AppResourceAdapter adapter;
	ImageView stateIcon;
	TextView name;

	ResourceViewHolder(AppResourceAdapter adapter)
	{
		this.adapter = adapter;
	}
}
