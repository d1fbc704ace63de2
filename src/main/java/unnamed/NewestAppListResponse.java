/*
 * Carries one page of app resources as a LinkedList; NewestAppFragment reads it from msg.obj for
 * code 202.
 */
package unnamed;

import com.jalvaza.navigate.model.response.DefaultModelResponse;

import java.util.LinkedList;

public class NewestAppListResponse extends DefaultModelResponse {
	public LinkedList apps;

	public NewestAppListResponse() {
	}

	public NewestAppListResponse(LinkedList apps) {
		this.apps = apps;
	}
}
