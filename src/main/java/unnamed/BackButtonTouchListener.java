/*
 * Gives the back button a pressed image while a finger is down, then restores the image and closes
 * the activity on release.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.news.TodayNewsContentActivity;

//返回按钮
public class BackButtonTouchListener implements View.OnTouchListener{
    final TodayNewsContentActivity activity;
    public BackButtonTouchListener(TodayNewsContentActivity activity){
        this.activity=activity;      
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            TodayNewsContentActivity.getBackView(activity).setBackgroundResource(R.drawable.news_back2);
           // Consuming ACTION_DOWN is what makes the view deliver the later ACTION_UP.
           return true;
        case MotionEvent.ACTION_UP:
            TodayNewsContentActivity.getBackView(activity).setBackgroundResource(R.drawable.news_back);
            // There is no break here: control leaves the switch and the method returns false.
            activity.finish();
           
      }
        return false;
    }

}
