/*
 * Parameters for a load-more call: page is "1", rows shares NewsListRequest.DEFAULT_ROWS, and the
 * caller sets category and timestamp.
 */
package unnamed;

import com.jalvaza.navigate.model.request.DefaultModelRequest;

public class NewsMoreListRequest extends DefaultModelRequest {

	public String category;
	public String page = "1";
	public String rows = NewsListRequest.DEFAULT_ROWS;
	public String timestamp;

	

	public NewsMoreListRequest(String categoryId, String timestamp) {
		this.category = categoryId;
		this.timestamp = timestamp;
	}
}
