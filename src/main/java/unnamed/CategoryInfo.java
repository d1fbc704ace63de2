/*
 * Plain holder for one category: id and name are passed on a click, and iconUrl is used to load
 * the icon.
 */
package unnamed;

public class CategoryInfo {

    public int id;
    public String name;
    public String iconUrl;

}
