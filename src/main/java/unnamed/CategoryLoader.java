/*
 * Builds a list of icon drawables for one app category code. Codes 100 to 103 each stand for a
 * pair of range values; any other code is used alone. The code loads records into the shared
 * AppResourceHelper.resourceCache and queries apps for that range. Then, for each app whose
 * package-name hash is not in the cache, it takes the icon from ImageCache when the status is 7
 * and from the installed package otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.jalvaza.navigate.model.AppResource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class CategoryLoader
{
  public static List loadCategory(Context context, SQLiteDatabase database, int code)
    throws PackageManager.NameNotFoundException
  {
    // Empties the old cache map before the field is pointed at new records, so anything still
    // holding the old map sees it empty.
    if (AppResourceHelper.resourceCache != null)
      AppResourceHelper.resourceCache.clear();
    HashMap apps;
    // Each fixed code queries two bounds with the same last argument 2; for example, code 101 uses
    // "3" and "4" for the records and 3, 4, 2 for the app query.
    if (code == 100)
    {
      AppResourceHelper.resourceCache = NavigateDao.getInstance(context).getDeleteRecords(database, "1", "2");
      apps = new ResourceStore(context).queryAppsByRangeAndType(1, 2, 2);
    }
    else if (code == 101)
    {
      AppResourceHelper.resourceCache = NavigateDao.getInstance(context).getDeleteRecords(database, "3", "4");
      apps = new ResourceStore(context).queryAppsByRangeAndType(3, 4, 2);
    }
    else if (code == 102)
    {
      AppResourceHelper.resourceCache = NavigateDao.getInstance(context).getDeleteRecords(database, "7", "9");
      apps = new ResourceStore(context).queryAppsByRangeAndType(7, 9, 2);
    }
    else if (code == 103)
    {
      AppResourceHelper.resourceCache = NavigateDao.getInstance(context).getDeleteRecords(database, "10", "11");
      apps = new ResourceStore(context).queryAppsByRangeAndType(10, 11, 2);
    }
    else
    {
      // Any other code, such as 57, is turned into the string "57" for this lookup and passed as
      // an int to queryCountsByRange.
      AppResourceHelper.resourceCache = NavigateDao.getInstance(context).loadDeletedHashes(database, code + "");
      apps = new ResourceStore(context).queryCountsByRange(code, 2);
    }
    ArrayList icons = new ArrayList();
    // Icons follow the HashMap's iteration order, which is not the order of the query.
    for (AppResource resource : (Collection<AppResource>)apps.values())
    {
      // Apps whose package-name hash is a key in the cache get no icon in the result.
      if (!AppResourceHelper.resourceCache.containsKey(resource.appPackName.hashCode()))
      {
        if (resource.appStatus == 7)
        {
          // The image key is the lowercase package name with dots as underscores; "com.Foo.bar"
          // becomes "com_foo_bar".
          String str1 = resource.appPackName.toLowerCase().replace(".", "_");
          Bitmap bitmap = ImageCache.getInstance(context).getBitmap(str1);
          // A missing cached bitmap leaves no entry, so the result can be shorter than the number
          // of apps kept.
          if (bitmap != null)
          {
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            icons.add(drawable);
          }
        }
        else
        {
          // Other statuses read the installed package's icon, which is where NameNotFoundException
          // can be thrown.
          icons.add(AppResourceHelper.getPackageIcon(context, resource.appPackName));
        }
      }
    }
    return icons;
  }
}
