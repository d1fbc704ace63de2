/*
 * Empty DefaultModelResponse subclass created by HomeDataRequest and returned by parseResponse.
 */
package unnamed;

import com.jalvaza.navigate.model.response.DefaultModelResponse;

public class NavigateResponse extends DefaultModelResponse {
}
