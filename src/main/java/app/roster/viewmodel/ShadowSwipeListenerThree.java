/*
 * Elevates a chat row card as it is swiped and shows an edge shadow close to full drag for left
 * and right drags. onUpdate derives a 0 to 1 fraction from the offset for both elevations, and
 * uses the last offset to see which way the drag goes before showing or hiding the shadow. Other
 * callbacks are no-ops.
 */
package app.roster.viewmodel;

import android.view.View;

import androidx.cardview.widget.CardView;

import app.chat.system.DimensionUtils;

import com.daimajia.swipe.SwipeLayout;
import com.prirorio.messenger.R;

public final class ShadowSwipeListenerThree implements SwipeLayout.SwipeListener {
  public int lastOffset;
  /**
   * Top elevation in pixels, 6 dp converted once in the constructor.
   */
  public final int shadowElevation;

  public ShadowSwipeListenerThree() {
    this.shadowElevation = DimensionUtils.dpToPx(6);
  }

  @Override
  public void onStartOpen(SwipeLayout layout) {

  }

  @Override
  public void onHandRelease(SwipeLayout layout, float x, float y) {
  }

  @Override
  public void onStartClose(SwipeLayout layout) {

  }

  @Override
  public void onOpen(SwipeLayout layout) {
  }

  @Override
  public void onClose(SwipeLayout layout) {
  }

  // Raises the card with the drag and shows the edge shadow near the end of the drag.
  @Override
  public void onUpdate(SwipeLayout layout, int offset, int verticalOffset) {
    // Fraction of the full drag: offset -50 over 200 is 0.25, so a 12 px peak gives 3 px. A drag
    // distance of 0 makes it NaN or infinite.
    double progress = Math.abs(((double) offset) / ((double) layout.getDragDistance()));
    CardView cardContent = (CardView) layout.findViewById(R.id.cardContent);
    if (cardContent != null) {
      cardContent.setCardElevation((float) (((double) this.shadowElevation) * progress));
    }
    layout.setElevation((float) (progress * ((double) this.shadowElevation)));
    SwipeLayout.DragEdge dragEdge = layout.getDragEdge();
    int dragDistance = layout.getDragDistance();
    View shadowBackRight = layout.findViewById(R.id.back_shadow_right);
    View shadowBackLeft = layout.findViewById(R.id.back_shadow_left);
    // Remaining travel: a distance of 200 with offset 190 leaves 10, which is just enough to show
    // the shadow.
    int remaining = dragDistance - Math.abs(offset);
    if (dragEdge != null) {
      // DragEdge ordinal 0 is Left and 2 is Right; Top and Bottom fall through with no change.
      switch (dragEdge.ordinal()) {
        case 0:
          // On a left drag the offset rises while opening, and the shadow turns visible once 10 px
          // or fewer remain.
          if (this.lastOffset < offset) {
            if (remaining <= 10) {
              if (shadowBackLeft.getVisibility() != 0) {
                shadowBackLeft.setVisibility(View.VISIBLE);
              }
            }
          } else if (remaining >= 15) {
            // It turns invisible only at 15 or more px remaining, leaving an 11 to 14 px band with
            // no change.
            if (shadowBackLeft.getVisibility() == 0) {
              shadowBackLeft.setVisibility(View.INVISIBLE);
            }
          }
          break;
        case 2:
          // Right drags have negative offsets, so opening is a falling offset.
          if (this.lastOffset > offset) {
            if (remaining <= 10) {
              if (shadowBackRight.getVisibility() != 0) {
                shadowBackRight.setVisibility(View.VISIBLE);
              }
            }
          } else if (remaining >= 15) {
            if (shadowBackRight.getVisibility() == 0) {
              shadowBackRight.setVisibility(View.INVISIBLE);
            }
          }
          break;
      }
    }
    int i = offset;
    // Saved last so that the comparisons above use the previous call's offset; it begins at 0.
    this.lastOffset = i;
  }
}
