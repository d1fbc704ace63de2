/*
 * Wraps parsed NewsListData; the data is null after a failed parse or when the no-arg constructor
 * is used.
 */
package unnamed;

import com.jalvaza.navigate.model.response.DefaultModelResponse;

public class NewsListResponse extends DefaultModelResponse {
	private NewsListData data;

	public NewsListResponse() {

	}

	public NewsListResponse(NewsListData item) {
		data = item;
	}

	public NewsListData getData() {
		return data;
	}
}
