/*
 * Holds two mutable static lists for the life of the process; every screen that uses them shares
 * the same list objects.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The websites tab's own sites (the user's first, then the bundled ones), shared with the site
 * editor it opens. oftenUrls: the sites picked in the older add screens since the app started.
 */
public class NavigateData {
	public static List items = new ArrayList();
	public static List oftenUrls = new ArrayList();
}
