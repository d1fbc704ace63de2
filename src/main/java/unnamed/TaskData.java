/*
 * Plain holder of five public fields, with no behavior of its own.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class TaskData {
	public ArrayList items;
	public Object source;
	public HashMap headers;
	public HashMap resource;
	public Object payload;
}
