/*
 * Binds one app card on top of ResourceCardBase. The constructor passes context, view and resource
 * up, then bindViews looks up the child views and fills in size, description and rating from the
 * resource held in data. onStatusChange later redraws the action button and its label from the
 * resource's appStatus.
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

import java.text.DecimalFormat;

public class AppItemHolder extends ResourceCardBase {

    public TextView nameView;

    public ImageView iconView;

    public TextView sizeView;

    public TextView downloadTextView;

    public Button actionButton;

    public RatingBar ratingBar;

    public TextView classifyView;

    public LinearLayout downLayout;

    public RelativeLayout resLayout;

    public AppItemHolder(Context context, View convertView,
                         AppResource appResource) {

        super(context, convertView, appResource);

        // Runs only after the super constructor, so the base fields used here, context and data,
        // are in place first.
        bindViews();

    }

    /**
     * data is cast to AppResource throughout, so the card only works with an AppResource passed to
     * the constructor.
     */
    public void bindViews() {

        iconView = (ImageView) this.findView(R.id.res_icon);

        nameView = (TextView) this.findView(R.id.res_name);

        actionButton = (Button) this.findView(R.id.btn);

        sizeView = (TextView) this.findView(R.id.text_size);

        downloadTextView = (TextView) this.findView(R.id.down_text);

        ratingBar = (RatingBar) this.findView(R.id.ratingbar);

        classifyView = (TextView) this.findView(R.id.text_classify);

        downLayout = (LinearLayout) this.findView(R.id.down_layout);

        resLayout = (RelativeLayout) this.findView(R.id.res_layout);

        // appFileSize must parse as a number or parseDouble throws. The value is divided by 1024
        // and shown with one decimal, so 1536 becomes "1.5 M", because the pattern ends in a space
        // before the appended M.
        double fileSizeMB = (Double.parseDouble(((AppResource) data).appFileSize)) / 1024;

        String filesize = "";

        DecimalFormat df = new DecimalFormat("###0.0 ");

        filesize = df.format(fileSizeMB);

        sizeView.setText(filesize + "M");

        classifyView.setText(((AppResource) data).description);

        // The star rating comes from the resource's pageSize field.
        ratingBar.setRating(((AppResource) data).pageSize);

    }

    @Override
    public void onStatusChange(int status) {

        // The switch reads the bound resource's appStatus. Statuses 1, 3 and 4 share one image and
        // label. Status 2 and any unlisted value leave the button and label as they were.
        switch (((AppResource) data).appStatus) {
            case 0:
                // Each case sets both the button background and the text label, so the two always
                // change together.
                actionButton.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.icon_xiazai));
                downloadTextView
                        .setText(context.getResources().getString(
                                R.string.down_download));
                break;

            case 1:

                actionButton.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.icon_xiazaizhong));

                downloadTextView
                        .setText(context.getResources().getString(
                                R.string.down_downloading));
                break;

            case 3:

                actionButton.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.icon_xiazaizhong));
                downloadTextView
                        .setText(context.getResources().getString(
                                R.string.down_downloading));

                break;
            case 4:

                actionButton.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.icon_xiazaizhong));

                downloadTextView
                        .setText(context.getResources().getString(
                                R.string.down_downloading));
                break;

            // AppListAdapter2.bindItem sets status 5 when the package's .apk file is in the
            // download directory, and status 6 when the package is installed.
            case 5:

                actionButton.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.icon_anzhuang));

                downloadTextView
                        .setText(context.getResources().getString(
                                R.string.down_anzhuang));
                break;

            case 6:

                actionButton.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.icon_dakai));

                downloadTextView
                        .setText(context.getResources().getString(
                                R.string.down_dakai));

                break;

            default:

                break;

        }

    }

    @Override
    public void onProgressChange(int progress) {

    }

    @Override
    public boolean needsMaxListener() {

        return true;

    }

    @Override
    public boolean needsProgressListener() {

        return true;

    }

    @Override
    public boolean needsStatusListener() {

        return true;

    }

    @Override
    public void onMaxChange(int max) {

    }

}
