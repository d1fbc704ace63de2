/*
 * Caches a bookmark row's views; BookmarkAdapter stores it as the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class BookmarkViewHolder
{
  TextView nameView;
  TextView urlView;
  ImageView logoView;
}
