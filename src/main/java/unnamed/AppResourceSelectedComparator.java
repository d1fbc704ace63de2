/*
 * Orders AppResource objects with checked ones first. Two checked or two unchecked objects compare
 * as 0, so a stable sort such as Collections.sort keeps their existing order within each group.
 */
package unnamed;

import com.jalvaza.navigate.model.AppResource;

import java.util.Comparator;

/*
 * app比较器
 */
public class AppResourceSelectedComparator implements Comparator {

    public int compareBySelected(AppResource a, AppResource b){
        if(a.checked == b.checked)
            return 0;
        else if(a.checked)
            return -1;
        else if(b.checked)
            return 1;
        else
            return 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        AppResource a = (AppResource)o1;
        AppResource b = (AppResource)o2;
        return compareBySelected(a, b);
    }
}
