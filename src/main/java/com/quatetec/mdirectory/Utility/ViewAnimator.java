/*
 * Reveals a view by making it visible at zero alpha, then sliding it up from one view-height below
 * its place while fading it to full opacity over 1000 ms.
 */
package com.quatetec.mdirectory.Utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewAnimator {
    public static void showAnimated(final View view ){

            view.setVisibility( View.VISIBLE );
            view.setAlpha(0.0f);

            // A height of 0 means the view is not laid out yet. The start is posted to the view's
            // queue to run later, when its height can be read for the offset.
            if(view.getHeight() > 0 ) {
                animateIn( view );
            } else {
                view.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                animateIn(view);
                            }
                        }
                );
            }

    }

    private static void animateIn( final View view ) {

        // For a 200 px tall view, the slide starts 200 px down and ends at translation 0.
        view.setTranslationY( view.getHeight() );
        view.animate().translationY(0).alpha(1.0f).setDuration(1000)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility( View.VISIBLE );
                        view.setAlpha(1.0f);
                    }

                });

    }

}
