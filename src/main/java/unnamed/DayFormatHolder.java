/*
 * Gives each thread its own "yyyy-MM-dd" SimpleDateFormat, because one instance must not be shared
 * across threads.
 */
package unnamed;

import java.text.SimpleDateFormat;

class DayFormatHolder extends ThreadLocal {
   protected SimpleDateFormat createFormat() {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
      return format;
   }

   @Override
   protected Object initialValue() {
      return createFormat();
   }
}
