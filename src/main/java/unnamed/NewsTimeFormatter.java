/*
 * Formats news timestamps given as epoch-millisecond strings: items from today show minutes or
 * hours ago, and older ones show "MM-dd HH:mm". Formats come from per-thread holders. toInt parses
 * loosely and returns 0 for null or non-numeric input; NewsScrollListener uses it to read the
 * list's tag.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NewsTimeFormatter {

   private static final ThreadLocal dayFormat = new DayFormatHolder();

   private static final ThreadLocal timeFormat = new TimeFormatHolder();

   public static int toInt(Object source) {
      int target = 0;
      if (source != null) {
         String str = source.toString();
         return parseIntOrDefault(str, 0);
      }
      return target;
   }

   public static int parseIntOrDefault(String str, int defaultValue) {
      int result = defaultValue;
      try {
         result = Integer.parseInt(str);
      } catch (Exception ex) {
         result = defaultValue;
      }
      return result;
   }

   public static String formatRelativeTime(String time) {
      Date publishTime = null;
      try {
         // A non-numeric time returns "Unknown" at once.
         long publish = Long.parseLong(time);
         publishTime = new Date(publish);
      } catch (Exception ex) {
         return "Unknown";
      }

      Calendar calendar = Calendar.getInstance(Locale.CHINA);
      String today = ((SimpleDateFormat) dayFormat.get()).format(calendar.getTime());
      String day = ((SimpleDateFormat) dayFormat.get()).format(publishTime);
      if (today.equals(day)) { // 发布日期和今天的日期一致
         // Counts whole hours elapsed, so 90 minutes gives "1小时前"; 30 seconds gives hour 0, and
         // the minute count 0 is raised to 1, giving "1分钟前".
         int hour = (int) ((calendar.getTimeInMillis() - publishTime.getTime()) / (60l * 60 * 1000));
         return hour == 0 ? Math.max((calendar.getTimeInMillis() - publishTime.getTime()) / (60l * 1000), 1l) + "分钟前" : hour + "小时前";
      } else {
         // Days since the epoch come from plain division, so the boundary falls at UTC midnight
         // rather than the local one used by dayFormat.
         long publishDays = publishTime.getTime() / (60l * 60 * 24 * 1000);
         long currentDays = calendar.getTimeInMillis() / (60l * 60 * 24 * 1000);
         int compare = (int) (currentDays - publishDays);
         if (compare == 0) { // same day counted in epoch days although the formatted dates differ
            int hour = (int) ((calendar.getTimeInMillis() - publishTime.getTime()) / (60l * 60 * 1000));
            return hour == 0 ? Math.max((calendar.getTimeInMillis() - publishTime.getTime()) / (60l * 1000), 1l) + "分钟前" : hour + "小时前";
         }
      }

      // This is reached for any earlier day and for mismatched day counts.
      return ((SimpleDateFormat) timeFormat.get()).format(publishTime);
   }

   public static String formatTime(Date date) {
      return ((SimpleDateFormat) timeFormat.get()).format(date);
   }
}
