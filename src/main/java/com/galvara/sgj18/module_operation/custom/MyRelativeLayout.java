/*
 * A RelativeLayout that shrinks itself to 95% on touch-down and springs back on release, each over
 * 200 ms at linear speed. It consumes every touch event itself and reports a tap through its own
 * ClickListener, not the standard View click mechanism. Each constructor calls init, so both
 * animators exist before any touch arrives.
 */
package com.galvara.sgj18.module_operation.custom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout{


    public MyRelativeLayout(Context context) {
        super(context);
        init();
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Created with the view on the constructing thread, normally the UI thread, so posted
     * runnables run there.
     */
    private Handler mHandler=new Handler();

    private Animator anim1 ;
    private Animator anim2 ;


    private void init() {
        // Both axes scale together from 1 to 0.95, so a 400 px wide view shrinks to 380 px.
        PropertyValuesHolder valueHolder_1 =PropertyValuesHolder.ofFloat("scaleX", 1f,0.95f);
        PropertyValuesHolder valuesHolder_2 =PropertyValuesHolder.ofFloat("scaleY", 1f,0.95f);
        anim1 = ObjectAnimator.ofPropertyValuesHolder(this,valueHolder_1,valuesHolder_2);
        anim1.setDuration(200);
        anim1.setInterpolator(new LinearInterpolator());


        // This is the exact reverse of anim1, bringing the view back from 0.95 to full size.
        PropertyValuesHolder valueHolder_3 =PropertyValuesHolder.ofFloat("scaleX", 0.95f,1f);
        PropertyValuesHolder valuesHolder_4 =PropertyValuesHolder.ofFloat("scaleY", 0.95f,1f);
        anim2 = ObjectAnimator.ofPropertyValuesHolder(this,valueHolder_3,valuesHolder_4);
        anim2.setDuration(200);
        anim2.setInterpolator(new LinearInterpolator());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ending the release animation first snaps it to its final value, so both
                        // animators never drive scale at once when a new press arrives
                        // mid-release.
                        anim2.end();
                        anim1.start();
                    }
                });
                break;
            case MotionEvent.ACTION_UP:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This mirrors the down case: the press animation is jumped to 0.95 before
                        // the return starts from there.
                        anim1.end();
                        anim2.start();
                    }
                });
                // The listener fires on every ACTION_UP, wherever the finger lifted, and runs
                // immediately while the animation is still only posted.
                if(listener!=null){
                    listener.onClick(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel restores size right away instead of via the handler, and fires no
                // click.
                anim1.end();
                anim2.start();
                break;
        }
        // Returning true for every action keeps this view the touch target, which is what
        // guarantees it receives the matching UP or CANCEL.
        return true;
    }

    /**
     * This is null until set. If it stays null, taps animate but notify no one.
     */
    private ClickListener listener;
    public void setClickListener(ClickListener listener){
        this.listener=listener;
    }
    public interface ClickListener{
        void onClick(View v);
    }
}
