package unnamed;

public class MenuConfig {
    public static int failedCount = 0;
    public static int lastCategory = 0;
    public static int loadedCount = 0;
    /**
     * Twelve category labels. These fields are mutable statics shared across the process.
     */
    public static String[] categoryNames = {"网游", "单机", "社交", "通讯", "美化", "影音", "生活", "阅读", "购物", "办公", "工具", "其它"};
    public static String menuStyle = "3";
    public static int retryCount = 0;
    public static int selectedCategory = 0;
    /** Per class id (1 to 12): the server's total of recommended apps, and how many came so far. */
    public static int[] totalCounts = new int[13];
    public static int[] loadedCounts = new int[13];
}
