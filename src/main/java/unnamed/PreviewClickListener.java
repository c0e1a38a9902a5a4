/*
 * Routes clicks to the static togglePlayback on CustomPreviewItemFragment.Companion, casting
 * fragment on each click; ids other than 0 and 1 throw NullPointerException from throw null.
 */
package unnamed;

import android.view.View;

import com.prirorio.messenger.ui.chat.attachment.CustomPreviewItemFragment;

public final class PreviewClickListener
    implements View.OnClickListener {
  /**
   * Both ids call togglePlayback (0: the video view, 1: the play icon). fragment must be a CustomPreviewItemFragment.
   */
  public PreviewClickListener(int id, Object fragment) {
    this.id = id;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View it) {
    switch(this.id) {
      case 0: {
        CustomPreviewItemFragment.Companion.togglePlayback((CustomPreviewItemFragment) this.fragment);
        break;
      }
      case 1: {
        CustomPreviewItemFragment.Companion.togglePlayback((CustomPreviewItemFragment) this.fragment);
        break;
      }
      default: {
        throw null;
      }

    }
  }
    /**
     * Only 0 and 1 are handled, and both behave the same.
     */
    public final int id;

    public final Object fragment;
}
