/*
 * Carries one page of app resources as a LinkedList; NecessaryAppFragment reads it from msg.obj
 * for code 203.
 */
package unnamed;

import com.jalvaza.navigate.model.response.DefaultModelResponse;

import java.util.LinkedList;

public class AppListResponse2 extends DefaultModelResponse {
	public LinkedList apps;

	public AppListResponse2() {
	}

	public AppListResponse2(LinkedList apps) {
		this.apps = apps;
	}
}
