/*
 * Declares a response type that adds nothing to DefaultModelResponse.
 */
package unnamed;

import com.jalvaza.navigate.model.response.DefaultModelResponse;

public class AppListResponse extends DefaultModelResponse
{
}
