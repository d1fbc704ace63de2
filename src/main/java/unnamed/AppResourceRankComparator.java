/*
 * Orders AppResource objects by appStatus, highest first. Statuses 2 and 1 compare to -1, so 2
 * sorts before 1, and equal statuses give 0.
 */
package unnamed;

import com.jalvaza.navigate.model.AppResource;

import java.util.Comparator;

public class AppResourceRankComparator implements Comparator {

    public int compareByRank(AppResource a, AppResource b) {
        if(a.appStatus < b.appStatus)
            return 1;
        else if(a.appStatus == b.appStatus)
            return 0;
        else
            return -1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        AppResource a = (AppResource) o1;
        AppResource b = (AppResource) o2;
        return compareByRank(a, b);
    }
}
