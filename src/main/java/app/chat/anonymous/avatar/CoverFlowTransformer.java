/*
 * Gives a view pager a cover-flow look. The pager calls transformPage for each visible page while
 * scrolling. Each page is scaled down by its distance from the centre and, when translationFactor
 * is nonzero, shifted sideways.
 */
package app.chat.anonymous.avatar;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CoverFlowTransformer implements ViewPager.PageTransformer {

    public float scaleFactor = 0;
    public float translationFactor = 0;
    public float overlapFactor = 0;
    public float translationStep = 0;

    public CoverFlowTransformer(float scaleFactor, float translationFactor, float overlapFactor,
                                float translationStep) {
        this.scaleFactor = scaleFactor;
        this.translationFactor = translationFactor;
        this.overlapFactor = overlapFactor;
        this.translationStep = translationStep;
    }

    @Override
    public void transformPage(View view, float position) {

        // Distances beyond one page count as one, and the scale is kept between 0.4 and 1. For
        // example, with scaleFactor 0.3, position 0.5 gives 0.85 and position 3 gives 0.7.
        float newPosition = (float) Math.min(
                Math.max(1 - Math.abs(((Math.abs(position) <= 1) ? position : 1) * scaleFactor),
                0.4), 1);

        view.setScaleX(newPosition);
        view.setScaleY(newPosition);

        if ( this.translationFactor != 0 ) {
            float translation = this.translationFactor * position;

            if ( this.translationStep != 0 ) {

                float absPosition = Math.abs(position);
                float offset;

                // The extra offset grows in three bands: inside one page it is translationStep per
                // page; beyond two pages it is a base of translationStep minus overlapFactor plus
                // overlapFactor per page. For example, step 20, overlap 10 and distance 3 give 40.
                if ( absPosition >= 0 && absPosition < 1 ) {
                    offset = absPosition * this.translationStep;
                }
                else if ( absPosition >= 1 && absPosition <= 2 ) {
                    float overflow = absPosition - 1;
                    offset = overflow * translationStep
                            + t.c.a.a.a.a(overlapFactor, translationStep, overflow, translationStep);
                }
                else {
                    offset = translationStep - overlapFactor + absPosition * overlapFactor;
                }

                // The offset points away from the centre on both sides
                translation += position > 0 ? offset : -offset;
            }

            view.setTranslationX(translation);
        }
    }
}
