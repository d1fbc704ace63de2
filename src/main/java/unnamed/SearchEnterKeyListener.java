/*
 * Handles the Enter key in the delivery list screen. It looks for a filtered item whose code
 * equals the typed text exactly. On a match, it stores the chosen company key in shared state,
 * hides the keyboard, starts the capture screen with isSecond set to "true" and finishes the list
 * screen. The key event is never consumed.
 */
package unnamed;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.navigate.model.zxing.CaptureActivity;
import com.jalvaza.navigate.mutisearch.MutiSearch_Deliverylist;

import android.content.Context;
public class SearchEnterKeyListener implements android.view.View.OnKeyListener {
    final MutiSearch_Deliverylist deliverylist;

    public SearchEnterKeyListener(MutiSearch_Deliverylist deliverylist) {
        this.deliverylist = deliverylist;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyevent) {
        // Testing for ACTION_DOWN keeps the matching key-up event from running the same search a
        // second time.
        if (i == KeyEvent.KEYCODE_ENTER && keyevent.getAction() == KeyEvent.ACTION_DOWN) {
            String str = MutiSearch_Deliverylist.getSearchInput(deliverylist).getText().toString();
            for (int j = 0; j < deliverylist.filteredItems.size(); j++) {
                if (((CityItem) deliverylist.filteredItems.get(j)).getCode().equals(str)) {
                    AppState.deliverySelected = true;
                    // The key is found by the typed text's position in the screen's company list.
                    // That list and the key array must therefore line up index for index, and the
                    // text must also appear in the list.
                    AppState.deliveryCompanyCode = MutiSearch_Deliverylist.getCompanyKeys(deliverylist)[MutiSearch_Deliverylist.getCompanyList(deliverylist).indexOf(str)];
                    ((InputMethodManager) deliverylist.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(MutiSearch_Deliverylist.getSearchInput(deliverylist).getWindowToken(), 0);
                    Intent intent = new Intent(deliverylist, CaptureActivity.class);
                    intent.putExtra("isSecond", "true");
                    deliverylist.startActivity(intent);
                    deliverylist.finish();
                }
            }
        }
        return false;
    }
}
