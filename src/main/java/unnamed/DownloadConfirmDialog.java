/*
 * Dialog that inflates floating_direction_dialog, makes its window 40 pixels narrower than
 * AppConfig.screenWidth, and attaches the given listener to the download_confirm view. The
 * listener is attached in onCreate, so it takes effect only once the dialog has been created.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalvaza.navigate.R;

public class DownloadConfirmDialog extends Dialog {
    private View.OnClickListener confirmListener;

    private Context context;

    public DownloadConfirmDialog(Context context, int theme, View.OnClickListener listener) {
        super(context, theme);
        this.context = context;
        confirmListener = listener;
    }

    private void bindConfirmButton() {
        // The lookup goes through the window, so it only finds the view after setContentView; that
        // is why onCreate calls this method last.
        TextView confirm = (TextView) getWindow().findViewById(R.id.download_confirm);
        confirm.setOnClickListener(confirmListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floating_direction_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a screenWidth of 1080 gives a window width of 1040 pixels, so
        // AppConfig.screenWidth must already be set.
        lp.width = AppConfig.screenWidth - 40;
        window.setAttributes(lp);
        bindConfirmButton();
    }

}
