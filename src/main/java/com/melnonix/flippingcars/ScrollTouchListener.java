package com.melnonix.flippingcars;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a gesture's start on press and its total offset on release; intermediate moves are
 * ignored.
 */
public abstract class ScrollTouchListener implements View.OnTouchListener {

  private double x = 0;
  private double y = 0;
  private double downx = 0;
  private double downy = 0;
  private boolean mScrollable = false;

  public void setScrollingEnabled(boolean enabled){
     mScrollable = enabled;
  }

  public boolean isScrollable(){
    return mScrollable;
  }

  /**
   * Scroll has started with an initial touch
   * @param downx x position of the initial touch
   * @param downy y position of the initial touch
   */
  protected abstract void onScrollStarted(double downx, double downy);

  /**
   * Scroll has ended with the last touch
   * @param x distance from the initial touch to the last touch on the x axis
   * @param y distance from the initial touch to the last touch on the y axis
   */
  protected abstract void onScrollEnded(double x, double y);

  public boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:{
            downx = event.getX();
            downy = event.getY();

            Log.d("downx", "value = " + downx);
            Log.d("downy", "value = " + downy);

            onScrollStarted(downx, downy);
            break;
          }

          case MotionEvent.ACTION_UP: {
            x = event.getX();
            y = event.getY();

            // Offset is start minus end, so the sign is positive when the finger moved left or up:
            // down at 300, up at 100 gives deltaX 200.
            final double deltaX = downx - x;
            final double deltaY = downy - y;

            Log.d("deltaX", "value = " + deltaX);
            Log.d("deltaY", "value = " + deltaY);

            onScrollEnded(deltaX, deltaY);
            break;
          }
      }
      // Returning false leaves the event to the view's own handling.
      return mScrollable;
  }
}
