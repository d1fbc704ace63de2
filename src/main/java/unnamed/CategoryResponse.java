/*
 * Carries the category list of a reply; CategoryFragment reads items when code 207 arrives.
 */
package unnamed;

import com.jalvaza.navigate.model.response.DefaultModelResponse;

import java.util.LinkedList;

public class CategoryResponse extends DefaultModelResponse {
    public LinkedList items;

    public CategoryResponse(LinkedList items) {
        this.items = items;
    }
}
