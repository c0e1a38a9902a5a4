/*
 * Click handler for two views of the anonymous bottom sheet; observer must be an
 * AvatarEventObserver, and the current AvatarSelection is read from anonymousAvatar in its
 * fragment's view model. Each branch silently does nothing while that view model or its LiveData
 * is null.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.anonymous.AnonymousBottomFragment;
import com.prirorio.messenger.ui.chat.anonymous.settings.AnonymousAvatarFragment;

import app.main.core.ui.chat.AnonymousSubmitTask;
import app.chat.ui.AnonymousViewModel;
import app.chat.anonymous.bottom.AvatarEventObserver;
import app.chat.anonymous.avatar.AvatarSelection;
import app.util.array.j;

/**
 * Click handlers of the anonymous bottom sheet: 0 submits the chosen identity, 1 picks a random avatar.
 */
public final class AnonymousNameClickListener
    implements View.OnClickListener {

  public AnonymousNameClickListener(int id, Object observer) {
    this.id = id;
    this.observer = observer;
  }

  @Override
  public final void onClick(View it) {
    switch(this.id) {
      case 0: {
        AnonymousViewModel vm = ((AvatarEventObserver) observer).fragment.viewModel;
        if(vm != null) {
          LiveData data = vm.anonymousAvatar;
          if(data != null) {
            AvatarSelection selection = (AvatarSelection) data.getValue();
            if (selection != null) {
              // A non-empty label is required: with one, the selection is submitted as a
              // background task and the sheet closes; without one, the name error is set instead
              // and the sheet stays open.
              if (!TextUtils.isEmpty(selection.label)) {
                // The view model is read a second time, and the sheet is dismissed even if this
                // second read is null.
                AnonymousViewModel vm2 = ((AvatarEventObserver) observer).fragment.viewModel;
                if (vm2 != null) {
                  j.d(selection, "it");
                  vm2.executors.submitTask(new AnonymousSubmitTask(vm2, selection));
                }
                ((AvatarEventObserver) observer).fragment.dismissSheet();
              } else {
                AnonymousBottomFragment fragment = ((AvatarEventObserver) observer).fragment;
                AnonymousViewModel vm3 = fragment.viewModel;
                if (vm3 != null) {
                  // The localized error text goes to the nameError holder only when both it and
                  // the view model exist.
                  d1.r.v<String> error = vm3.nameError;
                  if (error != null) {
                    error.l(fragment.getString(R.string.chats_anonymous_bottom_name_error));
                  }
                }
              }
            }
          }
        }
        break;
      }
      case 1: {
        AnonymousViewModel viewModel = ((AvatarEventObserver) observer).fragment.viewModel;
        if(viewModel != null) {
          d1.r.v<AvatarSelection> data = viewModel.anonymousAvatar;
          if(data != null) {
            // random index over both avatar lists
            int size = AnonymousAvatarFragment.MALE_AVATARS.size();
            // The bound is the combined size of both lists, e.g. 10 male plus 12 female avatars
            // gives 22; the drawn number is stored as a decimal string.
            String avatar = String.valueOf(t0.a0.d.c(t0.a0.d.d(0, AnonymousAvatarFragment.FEMALE_AVATARS.size() + size), t0.z.c.b_4));
            // Replaces the whole current selection with a new one labelled Anonymous that carries
            // only the avatar string.
            data.l(new AvatarSelection(null, false, false, "Anonymous", null, avatar, 22));

          }
        }

        break;
      }
      default: {
        // Any id other than 0 or 1 ends in a NullPointerException from throw null.
        throw null;
      }
    }
  }
    /**
     * Chooses the branch in onClick; only 0 and 1 are handled.
     */
    public final int id;
    /**
     * Cast to AvatarEventObserver on each click, so another type fails only then, with
     * ClassCastException.
     */
    public final Object observer;
}
