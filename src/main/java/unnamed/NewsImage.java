/*
 * Plain holder in which the width and height are kept as strings, not numbers.
 */
package unnamed;

/** The picture of a news item: its address and size. */
public class NewsImage {

	public String url;
	public String width;
	public String height;
}
