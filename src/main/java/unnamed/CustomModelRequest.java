/*
 * Empty subclass of DefaultModelRequest that adds no fields or behaviour.
 */
package unnamed;

import com.jalvaza.navigate.model.request.DefaultModelRequest;

public class CustomModelRequest extends DefaultModelRequest {
}
