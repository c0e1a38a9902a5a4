package unnamed;

import android.view.View;

import com.prirorio.messenger.ui.chat.attachment.CustomPreviewItemFragment;

public final class PreviewClickListener
    implements View.OnClickListener {
  /**
   * Both ids call onPreviewClicked. fragment must be a CustomPreviewItemFragment.
   */
  public PreviewClickListener(int id, Object fragment) {
    this.id = id;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View it) {
    switch(this.id) {
      case 0: {
        CustomPreviewItemFragment.onPreviewClicked((CustomPreviewItemFragment) this.fragment);
        break;
      }
      case 1: {
        CustomPreviewItemFragment.onPreviewClicked((CustomPreviewItemFragment) this.fragment);
        break;
      }
      default: {
        // Other ids throw a NullPointerException.
        throw null;
      }

    }
  }
    public final int id;

    public final Object fragment;
}
