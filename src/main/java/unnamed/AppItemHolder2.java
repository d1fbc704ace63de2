/*
 * Holds the views of one app search-result row together with the AppResource it shows. The
 * constructor stores the inflated row and resolves each child view by id through findView. It then
 * sets the download label to its starting text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;

class AppItemHolder2
{
  public View itemView;
  public AppResource resource;
  public ImageView iconView;
  public TextView nameText;
  public Button downButton;
  public TextView sizeText;
  public TextView downText;
  public RatingBar ratingBar;
  public TextView classifyText;
  public LinearLayout downLayout;
  public RelativeLayout resLayout;
  /**
   * Adapter that created this holder; kept so row code can reach its shared state.
   */
  final AppSearchResultAdapter owner;
  private Context context;

  /**
   * Views are resolved here, so itemView must already be inflated with a layout that holds every
   * id used in initViews.
   */
  public AppItemHolder2(AppSearchResultAdapter adapter, Context context, View itemView, AppResource resource)
  {
    this.owner = adapter;
    this.context = context;
    this.itemView = itemView;
    this.resource = resource;
    // Must run after itemView is assigned, since findView searches inside it.
    initViews();
  }

  public View findView(int id)
  {
    // Searches only this row's view tree, so the same ids in other rows never clash.
    return this.itemView.findViewById(id);
  }

  public void initViews()
  {
    this.iconView = ((ImageView)findView(R.id.res_icon));
    this.nameText = ((TextView)findView(R.id.res_name));
    this.downButton = ((Button)findView(R.id.btn));
    this.sizeText = ((TextView)findView(R.id.text_size));
    this.downText = ((TextView)findView(R.id.down_text));
    this.ratingBar = ((RatingBar)findView(R.id.ratingbar));
    this.classifyText = ((TextView)findView(R.id.text_classify));
    this.downLayout = ((LinearLayout)findView(R.id.down_layout));
    this.resLayout = ((RelativeLayout)findView(R.id.res_layout));
    // Every new holder starts with the plain download label, whatever the row showed before.
    this.downText.setText("下载");
  }
}
