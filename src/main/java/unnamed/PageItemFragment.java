/*
 * Builds one guide page for GuidePagerAdapter. It reads the page number from the fragment's bundle
 * and picks image margins from a table keyed by the screen's total pixel count. Later steps adjust
 * those margins by page number, Android version, whether a hardware menu key exists, and in one
 * case the device model. It then inflates one of two layouts and applies the margins to the image.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvaza.navigate.R;

class PageItemFragment extends Fragment {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The bundle must carry the "no" int set by GuidePagerAdapter.getItem.
    Bundle b = c_();
    View root = null;
    int no = b.getInt("no");
    // Starts as WRAP_CONTENT with zero margins. Margins not set by a case below stay 0.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // 边距按屏幕像素总数和页号选取
    // layoutParams.leftMargin，layoutParams.rightMargin用于控制横向，
    Log.i("phone info", "mode:" + AppConfig.deviceModel + "******" + AppConfig.screenWidth + ":" + AppConfig.screenHeight);
    // The key is width times height, so any screen with the same product matches the same case.
    // For example, 640x960 also gives 614400 and lands on the 480*1280 case, and 1280x720 matches
    // 720*1280.
    switch (AppConfig.screenWidth * AppConfig.screenHeight) {
      // These first four cases use raw pixel values. The cases from 720*1184 on convert dp values
      // through DensityUtil.
      case 320 * 480:
        if (no == 0) {
          layoutParams.topMargin = 40;
          layoutParams.bottomMargin = 40;
          layoutParams.leftMargin = 25;
          layoutParams.rightMargin = 25;
        } else {
          layoutParams.topMargin = 30;
          layoutParams.bottomMargin = 130;
          layoutParams.leftMargin = 15;
          layoutParams.rightMargin = 15;
        }
        break;
      case 480 * 800:
        if (no == 0) {
          layoutParams.topMargin = 45;
          layoutParams.bottomMargin = 40;
        } else {
          layoutParams.topMargin = 40;
          layoutParams.bottomMargin = 210;
          layoutParams.leftMargin = 15;
          layoutParams.rightMargin = 15;
        }
        break;
      case 540 * 888:
        if (no == 0) {
          layoutParams.topMargin = 45;
          layoutParams.bottomMargin = 50;
        } else {
          layoutParams.topMargin = 40;
          layoutParams.bottomMargin = 220;
          layoutParams.leftMargin = 15;
          layoutParams.rightMargin = 15;
        }
        break;

      case 480 * 1280:
        if (no == 0) {
          layoutParams.topMargin = 45;
          layoutParams.bottomMargin = 50;
        } else {
          layoutParams.topMargin = 40;
          layoutParams.bottomMargin = 220;
          layoutParams.leftMargin = 15;
          layoutParams.rightMargin = 15;
        }
        break;

      // The checks on SdkUtil.sdkVersion >= 14 guard hasPermanentMenuKey, which Android added in
      // API level 14.
      case 720 * 1184:
        if (no == 0) {
          layoutParams.topMargin = DensityUtil.dipToPx(getActivity(), 30f);
          layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 50f);
          if (SdkUtil.sdkVersion >= 14 && !ViewConfiguration.get(getActivity()).hasPermanentMenuKey()) {
            layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 50f);
          }

        } else {
          layoutParams.leftMargin = DensityUtil.dipToPx(getActivity(), 10f);
          layoutParams.rightMargin = DensityUtil.dipToPx(getActivity(), 10f);
          layoutParams.topMargin = DensityUtil.dipToPx(getActivity(), 50f);
          layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 200f);
          // Without a hardware menu key, page 1's bottom margin drops from 200 dp to 180 dp.
          if (SdkUtil.sdkVersion >= 14 && !ViewConfiguration.get(getActivity()).hasPermanentMenuKey()) {
            layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 180f);
          }
        }
        break;

      case 800 * 1280:
        if (no == 0) {
          layoutParams.topMargin = DensityUtil.dipToPx(getActivity(), 45f);
          layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 80f);
          // Page 0's bottom margin is 80 dp by default. It becomes 50 dp when there is no menu
          // key, or when a menu key exists and the model is "M040", which also gets 15 dp side
          // margins.
          if (SdkUtil.sdkVersion >= 14) {
            if (!ViewConfiguration.get(getActivity()).hasPermanentMenuKey()) {// 底部有虚拟键
              layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 50f);
            } else {
              if ("M040".equals(AppConfig.deviceModel)) {
                layoutParams.leftMargin = DensityUtil.dipToPx(getActivity(), 15f);
                layoutParams.rightMargin = DensityUtil.dipToPx(getActivity(), 15f);
                layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 50f);
              }
            }
          }
        } else {
          // On page 1 every branch ends with a 200 dp bottom margin.
          layoutParams.leftMargin = DensityUtil.dipToPx(getActivity(), 10f);
          layoutParams.rightMargin = DensityUtil.dipToPx(getActivity(), 10f);
          layoutParams.topMargin = DensityUtil.dipToPx(getActivity(), 50f);
          layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 200f);
          if (SdkUtil.sdkVersion >= 14) {
            if (!ViewConfiguration.get(getActivity()).hasPermanentMenuKey()) {
              layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 200f);
            } else {
              if ("M040".equals(AppConfig.deviceModel)) {
                layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 200f);
              }
            }
          }
        }
        break;

      // Page 0's bottom margin is 60 dp, or 70 dp without a menu key. Page 1's stays 150 dp either
      // way.
      case 720 * 1280:
        if (no == 0) {
          layoutParams.topMargin = DensityUtil.dipToPx(getActivity(), 55f);
          layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 60f);
          if (SdkUtil.sdkVersion >= 14) {
            if (!ViewConfiguration.get(getActivity()).hasPermanentMenuKey()) {
              layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 70f);
            }
          }
        } else {

          layoutParams.topMargin = DensityUtil.dipToPx(getActivity(), 55f);
          layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 150f);
          if (SdkUtil.sdkVersion >= 14) {
            if (!ViewConfiguration.get(getActivity()).hasPermanentMenuKey()) {
              layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 150f);
            }
          }
        }
        break;

      // Same as the default case, except that page 0 also gets 25 dp side margins.
      case 1080 * 1776:
        if (no == 0) {
          layoutParams.topMargin = DensityUtil.dipToPx(getActivity(), 50f);
          layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 55f);
          layoutParams.leftMargin = DensityUtil.dipToPx(getActivity(), 25f);
          layoutParams.rightMargin = DensityUtil.dipToPx(getActivity(), 25f);
          if (SdkUtil.sdkVersion >= 14) {
            if (!ViewConfiguration.get(getActivity()).hasPermanentMenuKey()) {
              layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 100f);
            }
          }
        } else {
          layoutParams.topMargin = DensityUtil.dipToPx(getActivity(), 50f);
          layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 150f);
          if (SdkUtil.sdkVersion >= 14) {
            if (!ViewConfiguration.get(getActivity()).hasPermanentMenuKey()) {
              layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 150f);
            }
          }
        }
        break;
      // Covers every resolution not listed above. Page 0's bottom margin rises from 55 dp to 100
      // dp when there is no menu key.
      default:
        if (no == 0) {
          layoutParams.topMargin = DensityUtil.dipToPx(getActivity(), 50f);
          layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 55f);
          if (SdkUtil.sdkVersion >= 14) {
            if (!ViewConfiguration.get(getActivity()).hasPermanentMenuKey()) {
              layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 100f);
            }
          }
        } else {
          layoutParams.topMargin = DensityUtil.dipToPx(getActivity(), 50f);
          layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 150f);
          if (SdkUtil.sdkVersion >= 14) {
            if (!ViewConfiguration.get(getActivity()).hasPermanentMenuKey()) {
              layoutParams.bottomMargin = DensityUtil.dipToPx(getActivity(), 150f);
            }
          }
        }
        break;
    }
    // Page 0 uses page_item2 and page 1 uses page_item1. Both layouts need an ImageView with id
    // imgPage.
    if (no == 0) {
      // Inflating with a null parent keeps the view unattached; the image's layout params are then
      // set by hand.
      root = inflater.inflate(R.layout.page_item2, null);
      ImageView pageImg = (ImageView) root.findViewById(R.id.imgPage);
      pageImg.setLayoutParams(layoutParams);
    } else if (no == 1) {
      root = inflater.inflate(R.layout.page_item1, null);
      // 动态修改参数
      ImageView pageImg1 = (ImageView) root.findViewById(R.id.imgPage);
      pageImg1.setLayoutParams(layoutParams);
    }
    // Any page number other than 0 or 1 returns null.
    return root;
  }

}
