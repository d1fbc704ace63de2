/*
 * Wraps a NewsItemList; getData returns null after a failed parse or when the no-arg constructor
 * is used.
 */
package unnamed;

import com.jalvaza.navigate.model.response.DefaultModelResponse;

public class NewsMoreListResponse extends DefaultModelResponse {
	private NewsItemList data;

	public NewsMoreListResponse() {

	}

	public NewsMoreListResponse(NewsItemList item) {
		data = item;
	}

	public NewsItemList getData() {
		return data;
	}
}
