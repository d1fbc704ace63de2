/*
 * Routes handler messages to the held activity: code 1 calls a(false) only while f_2 is true, code
 * 2 calls d_() and then e() on b, and any other code falls through to the default Handler
 * processing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public class ActivityHandler2 extends Handler
{
  final FragmentActivity activity;

  public ActivityHandler2(FragmentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      if (this.activity.f_2)
        this.activity.a(false);
      break;
    case 2:
      this.activity.d_();
      this.activity.b.e();
      break;
    default:
      super.handleMessage(msg);
      break;
    }
  }
}
