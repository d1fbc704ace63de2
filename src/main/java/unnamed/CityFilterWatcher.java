/*
 * Filters the delivery list screen's city items on every text change. Each change rebuilds
 * filteredItems from allItems and installs a new adapter on the list view. The typed text is
 * compiled as a case-insensitive regular expression and searched in each item's code followed by
 * its name. An item is kept only if its code or name also starts with the same first character as
 * the input. Empty input, input starting with '?' and input containing any of the listed special
 * characters all leave the list empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalvaza.navigate.mutisearch.MutiSearch_Deliverylist;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CityFilterWatcher implements TextWatcher {
    final MutiSearch_Deliverylist deliverylist;

    public CityFilterWatcher(MutiSearch_Deliverylist deliverylist) {
        this.deliverylist = deliverylist;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        String s = charsequence.toString();
        String s1 = "";
        if (s.length() > 0) {
            // s1 holds only the first typed character, so '?' is rejected only at the start, while
            // the other characters are rejected anywhere in the text.
            s1 = s.substring(0, 1);
        }
        // input with regex special characters is not used as a pattern
        if (!s1.equals("?") && !s.contains("*") && !s.contains("/") && !s.contains("\\") && !s.contains("[") && !s.contains("]") && !s.contains("^") && !s.contains("+") && !s.contains("(") && !s.contains(")") && !s.contains("{") && !s.contains("}")) {
            deliverylist.filteredItems.clear();
            if (!s.equals("")) {
                Pattern pattern;
                try {
                    pattern = Pattern.compile(s, Pattern.CASE_INSENSITIVE);
                } catch (PatternSyntaxException e) {
                    // An invalid pattern matches nothing, so the list stays empty.
                    pattern = null;
                }
                for (int i1 = 0; pattern != null && i1 < deliverylist.allItems.size(); i1++) {
                    CityItem cityitem = (CityItem) deliverylist.allItems.get(i1);
                    // Both tests must pass. For input "sh", an item whose code is "shentong" is
                    // kept. An item whose code and name only contain "sh" later on, starting with
                    // another letter, is dropped. The lower-cased first character lets an
                    // upper-case first letter typed by the user match a lower-case name.
                    if (pattern.matcher(new StringBuilder(String.valueOf(cityitem.getCode())).append(cityitem.getName()).toString()).find() && (cityitem.getCode().substring(0, 1).equals(s.substring(0, 1)) || cityitem.getName().substring(0, 1).equals(s.substring(0, 1)) || cityitem.getName().substring(0, 1).equals(s.substring(0, 1).toLowerCase()))) {
                        deliverylist.filteredItems.add(cityitem);
                    }
                }

                // A new adapter is built and set on every keystroke instead of refreshing the
                // existing one.
                MutiSearch_Deliverylist.setListAdapter(deliverylist, new CityListAdapter(deliverylist
                    .getApplicationContext(), deliverylist.filteredItems));
                MutiSearch_Deliverylist.getListView(deliverylist).setAdapter(MutiSearch_Deliverylist.getListAdapter(deliverylist));
            } else {
                deliverylist.filteredItems.clear();
                MutiSearch_Deliverylist.setListAdapter(deliverylist, new CityListAdapter(deliverylist
                    .getApplicationContext(), deliverylist.filteredItems));
                MutiSearch_Deliverylist.getListView(deliverylist).setAdapter(MutiSearch_Deliverylist.getListAdapter(deliverylist));
            }
        } else {
            deliverylist.filteredItems.clear();
            MutiSearch_Deliverylist.setListAdapter(deliverylist, new CityListAdapter(deliverylist
                .getApplicationContext(), deliverylist.filteredItems));
            MutiSearch_Deliverylist.getListView(deliverylist).setAdapter(MutiSearch_Deliverylist.getListAdapter(deliverylist));
        }
    }
}
