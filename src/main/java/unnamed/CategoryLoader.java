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
  /**
   * Returns icons for a category's apps, skipping apps whose package hash is in the
   * deleted-records cache. Codes 100 to 103 pick the ranges 1–2, 3–4, 7–9 and 10–11; any other
   * code is used as a single id.
   */
  public static List loadCategory(Context paramContext, SQLiteDatabase paramSQLiteDatabase, int paramInt)
    throws PackageManager.NameNotFoundException
  {
    // The old map is emptied before being replaced, so anyone still holding it also sees it empty.
    if (AppResourceHelper.resourceCache != null)
      AppResourceHelper.resourceCache.clear();
    HashMap localMap;
    if (paramInt == 100)
    {
      AppResourceHelper.resourceCache = NavigateDao.getInstance(paramContext).getDeleteRecords(paramSQLiteDatabase, "1", "2");
      localMap = new ResourceStore(paramContext).queryAppsByRangeAndType(1, 2, 2);
    }
    else if (paramInt == 101)
    {
      AppResourceHelper.resourceCache = NavigateDao.getInstance(paramContext).getDeleteRecords(paramSQLiteDatabase, "3", "4");
      localMap = new ResourceStore(paramContext).queryAppsByRangeAndType(3, 4, 2);
    }
    else if (paramInt == 102)
    {
      AppResourceHelper.resourceCache = NavigateDao.getInstance(paramContext).getDeleteRecords(paramSQLiteDatabase, "7", "9");
      localMap = new ResourceStore(paramContext).queryAppsByRangeAndType(7, 9, 2);
    }
    else if (paramInt == 103)
    {
      AppResourceHelper.resourceCache = NavigateDao.getInstance(paramContext).getDeleteRecords(paramSQLiteDatabase, "10", "11");
      localMap = new ResourceStore(paramContext).queryAppsByRangeAndType(10, 11, 2);
    }
    else
    {
      AppResourceHelper.resourceCache = NavigateDao.getInstance(paramContext).loadDeletedHashes(paramSQLiteDatabase, paramInt + "");
      localMap = new ResourceStore(paramContext).queryCountsByRange(paramInt, 2);
    }
    ArrayList localArrayList = new ArrayList();
    for (AppResource localAppResource : (Collection<AppResource>)localMap.values())
    {
      if (!AppResourceHelper.resourceCache.containsKey(localAppResource.appPackName.hashCode()))
      {
        // Status 7 apps take their icon from the image cache, keyed by the lowercased package name
        // with dots as underscores, e.g. "com.Foo.bar" becomes "com_foo_bar". With no cached
        // bitmap the app adds no icon, so the list can be shorter than the app count.
        if (localAppResource.appStatus == 7)
        {
          String str1 = localAppResource.appPackName.toLowerCase().replace(".", "_");
          Bitmap localBitmap = ImageCache.getInstance(paramContext).getBitmap(str1);
          if (localBitmap != null)
          {
            BitmapDrawable localBitmapDrawable = new BitmapDrawable(localBitmap);
            localArrayList.add(localBitmapDrawable);
          }
        }
        else
        {
          localArrayList.add(AppResourceHelper.getPackageIcon(paramContext, localAppResource.appPackName));
        }
      }
    }
    return localArrayList;
  }
}
