/*
 * Hides the chat action button once an animation finishes; only the end callback acts, while the
 * start and repeat callbacks do nothing. The button is looked up through the activity's binding at
 * that moment, so the listener holds nothing but the activity.
 */
package app.chat.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

public final class ActionButtonHideListener implements Animation.AnimationListener {
    public final ChatViewActivity activity;

    public ActionButtonHideListener(ChatViewActivity chatViewActivity) {
        this.activity = chatViewActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ChatViewActivity chatViewActivity = this.activity;
        kotlin.reflect.KProperty[] properties = ChatViewActivity.delegatedProperties;
        Button button = chatViewActivity.getBinding().chatActionBtn;
        t0.x.c.j.d(button, "binding.chatActionBtn");
        // INVISIBLE keeps the button's layout space, so surrounding views do not shift when it
        // disappears.
        button.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
