/*
 * Empty subclass of DefaultModelResponse that adds no fields or behaviour.
 */
package unnamed;

import com.jalvaza.navigate.model.response.DefaultModelResponse;

public class CustomModelResponse extends DefaultModelResponse {
}
