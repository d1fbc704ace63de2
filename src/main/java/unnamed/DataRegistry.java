/*
 * App-wide static collections shared between screens. They are raw-typed, so callers decide what
 * each holds, and they are plain unsynchronized lists, maps and sets. The two sets drop duplicate
 * entries, and recommendMap keeps insertion order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class DataRegistry {

	public static LinkedList taskQueue = new LinkedList();

	public static ArrayList appList = new ArrayList();

	public static ArrayList selectedList = new ArrayList();

	public static ArrayList resourceList = new ArrayList();

	public static HashMap resourceMap = new HashMap();

	public static List pendingList = new ArrayList();

	public static List downloadList = new ArrayList();

	public static Set selectedSet = new HashSet();

	public static Set installedSet = new HashSet();

	public static ArrayList historyList = new ArrayList();

    public static HashMap nameMap = new HashMap();

    public static HashMap typeMap = new HashMap();

    /** The recommended apps of the app class shown in SpiritNavigateActivity, by package. */
    public static LinkedHashMap recommendMap = new LinkedHashMap();
}
