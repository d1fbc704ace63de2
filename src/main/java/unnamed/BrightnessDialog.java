/*
 * Applies the given theme and inflates the brightness layout in the constructor, so the dialog's
 * views exist right after it is constructed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.jalvaza.navigate.R;

/**
 * 亮度调节对话框: a seek bar with minus/plus buttons and cancel/confirm. The content is set here,
 * so the caller can look up and bind its views before show().
 */
public class BrightnessDialog extends Dialog {

	public BrightnessDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.brightness_dialog);
	}
}
