/*
 * Parameters for one news list page: category and timestamp come from the caller, page is "1",
 * rows is DEFAULT_ROWS, which NewsListProvider also uses as its full-page threshold.
 */
package unnamed;

import com.jalvaza.navigate.model.request.DefaultModelRequest;

public class NewsListRequest extends DefaultModelRequest {

	public static String DEFAULT_ROWS = "15";
	public static String DEFAULT_PAGE = "1";
	public String category;
	public String page = DEFAULT_PAGE;
	public String rows = DEFAULT_ROWS;
	public String timestamp="0";

	public NewsListRequest(String category,String timestamp) {

		this.category = category;
		this.timestamp = timestamp;
	}
}
