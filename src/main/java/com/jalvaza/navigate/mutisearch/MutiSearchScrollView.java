/*
 * A ScrollView that lets mostly horizontal drags pass to its children. It sums the absolute x and
 * y movement since the last ACTION_DOWN, and on any move where the x total is larger it declines
 * to intercept; otherwise the standard ScrollView decision applies. Example: moves of (10, 2) then
 * (8, 3) give totals 18 and 5, so the gesture stays with the child.
 */
package com.jalvaza.navigate.mutisearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MutiSearchScrollView extends ScrollView {
        /**
         * Running totals and last position, all reset on each ACTION_DOWN.
         */
        private float totalDy;
        private float totalDx;
        private float lastX;
        private float lastY;
        
    public MutiSearchScrollView(Context context,AttributeSet attrs ) {
    super( context, attrs );
    }
    public MutiSearchScrollView( 
    Context context, AttributeSet attrs, int defStyle ) {
    super( context, attrs, defStyle );
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
         switch ( ev.getAction() ) {
              case MotionEvent.ACTION_DOWN :                              
                   totalDy = 0.0f;
                   totalDx = 0.0f;
                   lastX = ev.getX();
                   lastY = ev.getY();
                   break;
                   
              case MotionEvent.ACTION_MOVE :                   
                   float x = ev.getX();
                   float y = ev.getY();
                   totalDx += Math.abs( x - lastX );
                   totalDy += Math.abs( y - lastY );
                   lastX = x;
                   lastY = y;

                   // The totals are cumulative, so a gesture that turns vertical reaches the
                   // standard check only once its y total overtakes its x total.
                   if( totalDx > totalDy ) 
                   {
                    // a mostly horizontal gesture is left to the child views
                        return false;
                   }
                   break;
                   
              default:
                   break;
         }
         return super.onInterceptTouchEvent(ev);
    }
}
