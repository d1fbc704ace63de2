package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.browse.CPWebViewActivity;
import com.jalvaza.navigate.browse.HistroyActivity;
import com.jalvaza.navigate.model.Url;

import java.util.List;

/**
 * Bookmark list. A long press selects a row and opens a popup to open or delete it. A plain tap
 * opens the link and closes the host activity.
 */
public class BookmarkFragment extends Fragment
  implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
  private HistroyActivity activity;
  private BookmarkAdapter adapter;
  Context context;
  Dialog deleteDialog;
  SQLiteDatabase database;
  /**
   * Loaded in onCreate before onCreateView builds the adapter from it. reloadBookmarks replaces this and
   * the adapter's list together, so positions match the rows shown.
   */
  private List urls = null;
  private ListView listView;
  private TextView openText;
  private TextView deleteText;
  private ViewGroup popupLayout;
  private PopupWindow popupWindow;
  /**
   * Row last long-pressed. The popup actions and the delete dialog act on it, so it must still be
   * a valid index when they run.
   */
  private int selectedIndex = 0;
  private Drawable popupBackground;

  /**
   * Does nothing when the popup was never created.
   */
  private void dismissPopup()
  {
    if (this.popupWindow != null)
      this.popupWindow.dismiss();
  }

  /**
   * Places the popup at 3/5 of the row's right edge and 10 px below its bottom, in screen
   * coordinates. For example, a row spanning x 0 to 500 and ending at y 300 gives (300, 310).
   */
  private void showPopup(View paramView)
  {
    int[] arrayOfInt = new int[2];
    paramView.getLocationOnScreen(arrayOfInt);
    Rect localRect = new Rect(arrayOfInt[0], arrayOfInt[1], arrayOfInt[0] + paramView.getWidth(), arrayOfInt[1] + paramView.getHeight());
    int i = 3 * (localRect.right / 5);
    int j = 10 + localRect.bottom;
    // A background is always set, even an empty bitmap, because dismissing on an outside touch
    // relies on one.
    if (this.popupBackground == null)
    {
      this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }
    else
    {
      Drawable localDrawable = this.popupBackground;
      this.popupWindow.setBackgroundDrawable(localDrawable);
    }
    // Fixed size of 105 by 95 dp, converted to pixels for the screen density.
    this.popupWindow.setWidth(DensityUtil.dip2px(this.context, 105.0F));
    this.popupWindow.setHeight(DensityUtil.dip2px(this.context, 95.0F));
    this.popupWindow.setTouchable(true);
    this.popupWindow.setInputMethodMode(2);
    this.popupWindow.setTouchable(true);
    this.popupWindow.setFocusable(true);
    this.popupWindow.setOutsideTouchable(true);
    ViewGroup localViewGroup = this.popupLayout;
    this.popupWindow.setContentView(localViewGroup);
    // Gravity 0 makes the offsets count from the screen's top-left corner.
    this.popupWindow.showAtLocation(paramView, 0, i, j);
    this.popupWindow.update();
  }

  /**
   * Before onCreateView the adapter is null, so only the list field changes.
   */
  public void reloadBookmarks()
  {
    List localList = NavigateDao.getInstance(this.context).getBookmarks(this.database);
    this.urls = localList;
    if (this.adapter != null)
    {
      List localList2 = this.urls;
      this.adapter.setUrls(localList2);
    }
  }

  /**
   * The dialog is created once and reused. Its content view is reset on every call, so both
   * listeners are bound again each time.
   */
  public void showDeleteDialog()
  {
    if (this.deleteDialog == null)
    {
      BookmarkFragment localBookmarkFragment = this;
      Dialog localDialog1 = new Dialog(getActivity(), R.style.dialog);
      localBookmarkFragment.deleteDialog = localDialog1;
    }
    // The Url is captured now, so confirming deletes this row even if the list reloads before the
    // tap.
    Url localUrl = (Url)this.urls.get(this.selectedIndex);
    String str1 = localUrl.getThumbUrl();
    Dialog localDialog2 = this.deleteDialog;
    int i = R.layout.browse_delete_bookmark;
    localDialog2.setContentView(i);
    Dialog localDialog3 = this.deleteDialog;
    int j = R.id.browse_bookmark_deletetext;
    TextView localTextView1 = (TextView)localDialog3.findViewById(j);
    // A null title leaves the layout's default text in place.
    if (str1 != null)
    {
      StringBuilder localStringBuilder2 = new StringBuilder("删除书签 “");
      StringBuilder localStringBuilder3 = localStringBuilder2.append(str1);
      String str2 = "” ?";
      String str3 = localStringBuilder3.append(str2).toString();
      localTextView1.setText(str3);
    }
    this.deleteDialog.show();
    this.deleteDialog.findViewById(R.id.bright_cancel).setOnClickListener(new DeleteCancelListener(this));
    this.deleteDialog.findViewById(R.id.bright_confirm).setOnClickListener(new DeleteConfirmListener(this, localUrl));
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.browse_bookmark_listview, null);
    ListView localListView1 = (ListView)localView.findViewById(R.id.listview);
    this.listView = localListView1;
    BookmarkAdapter localBookmarkAdapter1 = new BookmarkAdapter(this.context, this.urls);
    this.adapter = localBookmarkAdapter1;
    BookmarkAdapter localBookmarkAdapter2 = this.adapter;
    this.listView.setAdapter(localBookmarkAdapter2);
    this.listView.setOnItemClickListener(this);
    ListView localListView2 = this.listView;
    this.listView.setOnItemLongClickListener(this);
    registerForContextMenu(localListView2);
    return localView;
  }

  /**
   * Sets up what onCreateView and the popup need: the application context, database, first
   * bookmark list, and popup layout with its two listeners.
   */
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    Context localContext1 = getActivity().getApplicationContext();
    this.context = localContext1;
    SQLiteDatabase localSQLiteDatabase1 = NavigateDao.getInstance(this.context).getDatabase(0);
    this.database = localSQLiteDatabase1;
    List localList = NavigateDao.getInstance(this.context).getBookmarks(this.database);
    this.urls = localList;
    this.activity = ((HistroyActivity)getActivity());
    PopupWindow localPopupWindow1 = new PopupWindow(this.context);
    this.popupWindow = localPopupWindow1;
    LayoutInflater localLayoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    int i = R.layout.browse_bookmark_edit;
    ViewGroup localViewGroup1 = (ViewGroup)localLayoutInflater.inflate(i, null);
    this.popupLayout = localViewGroup1;
    ViewGroup localViewGroup2 = this.popupLayout;
    int j = R.id.browse_bookmark_open;
    TextView localTextView1 = (TextView)localViewGroup2.findViewById(j);
    this.openText = localTextView1;
    ViewGroup localViewGroup3 = this.popupLayout;
    int k = R.id.browse_bookmark_delete;
    TextView localTextView2 = (TextView)localViewGroup3.findViewById(k);
    this.deleteText = localTextView2;
    this.openText.setOnClickListener(this);
    this.deleteText.setOnClickListener(this);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // The list is read again from the database every time k runs.
    reloadBookmarks();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.browse_bookmark_open:
    {
      dismissPopup();
      // Acts on the long-pressed row. Unlike a plain tap, opening from the popup leaves the host
      // activity running.
      String str1 = ((Url)this.urls.get(this.selectedIndex)).getLinkUrl();
      if (str1 != null)
      {
        Intent localIntent1 = new Intent(this.activity, CPWebViewActivity.class);
        Uri localUri = Uri.parse(str1);
        localIntent1.setData(localUri);
        HistroyActivity localHistroyActivity = this.activity;
        localHistroyActivity.startActivity(localIntent1);
      }
      break;
    }
    case R.id.browse_bookmark_delete:
      dismissPopup();
      showDeleteDialog();
      break;
    default:
      break;
    }
  }

  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // While the popup is showing, a tap only closes it and opens nothing.
    if ((this.popupWindow != null) && (this.popupWindow.isShowing()))
    {
      this.popupWindow.dismiss();
    }
    else
    {
      String str1 = ((Url)this.urls.get(paramInt)).getLinkUrl();
      if (str1 != null)
      {
        Intent localIntent1 = new Intent(this.activity, CPWebViewActivity.class);
        Uri localUri = Uri.parse(str1);
        localIntent1.setData(localUri);
        HistroyActivity localHistroyActivity = this.activity;
        localHistroyActivity.startActivity(localIntent1);
        HistroyActivity localHistroyActivity2 = this.activity;
        localHistroyActivity2.finish();
      }
    }
  }

  @Override
  public boolean onItemLongClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Returning true consumes the long press so no item click follows.
    this.selectedIndex = paramInt;
    showPopup(paramView);
    return true;
  }
}
