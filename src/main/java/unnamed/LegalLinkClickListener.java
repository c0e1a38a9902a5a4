/*
 * Opens one of two fixed web pages from the sign-in screen: the policy link for kind 0 and the
 * terms link for kind 1. Each builds an ACTION_VIEW intent, starts it from the fragment's activity
 * and applies a slide transition. Any exception is printed and swallowed, including the case where
 * no app can open the link.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.login.AuthFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LegalLinkClickListener implements View.OnClickListener
{
    public final int kind;
    /**
     * Must be an AuthFragment for both kinds.
     */
    public final Object owner;
    
    @Override
    public final void onClick(View v) {
        switch(this.kind) {
            case 0: {
                final Activity activity = ((AuthFragment) owner).getActivity();
                final String link = "https://app.example/policy";
                // The link is a non-null constant, so this check always passes.
                Intrinsics.checkNotNullParameter(link, "link");
                try {
                    final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                    // This check sits inside the try, so a detached fragment's null activity ends
                    // in the catch instead of crashing the click.
                    Intrinsics.checkNotNull(activity);
                    activity.startActivity(intent);
                    // Applied only if startActivity returned without throwing.
                    activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                } catch (Exception exception) {
                    // The click then does nothing visible; the error goes only to the stack trace
                    // output.
                    exception.printStackTrace();
                }
                return;
            }
            case 1: {
                final Activity activity = ((AuthFragment) owner).getActivity();
                final String link = "https://app.example/terms";
                Intrinsics.checkNotNullParameter(link, "link");
                try {
                    final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                    Intrinsics.checkNotNull(activity);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            default: {
                // Kinds other than 0 and 1 throw NullPointerException on click.
                throw null;
            }
        }
    }
    
    public LegalLinkClickListener(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
