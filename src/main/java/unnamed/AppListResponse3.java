/*
 * Carries the category name map and the category app-list map that NecessaryAppFragment2 receives
 * in message 201 and passes to the adapter.
 */
package unnamed;

import com.jalvaza.navigate.model.response.DefaultModelResponse;

import java.util.Map;

/**
 * 必备应用
 */
public class AppListResponse3 extends DefaultModelResponse {

    public Map categoryNames;

    public Map categoryApps;

    public AppListResponse3() {
    }

    public AppListResponse3(Map categoryNames, Map categoryApps) {
        this.categoryNames = categoryNames;
        this.categoryApps = categoryApps;

    }
}
