/*
 * Gives each thread its own "MM-dd HH:mm" SimpleDateFormat, because one instance must not be
 * shared across threads.
 */
package unnamed;

import java.text.SimpleDateFormat;

class TimeFormatHolder extends ThreadLocal {
   protected SimpleDateFormat createFormat() {
      SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
      return format;
   }

   @Override
   protected Object initialValue() {
      return createFormat();
   }
}
