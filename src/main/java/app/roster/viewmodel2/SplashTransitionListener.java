/*
 * Reacts to the splash-to-auth transition. Both active callbacks look up the fragment in
 * login_content, and they change the window or keyboard only when it is an AuthFragment with an
 * activity. One resets system UI visibility and the status and navigation bar colors. The other
 * focuses the phone field and opens the keyboard, then swaps in the small logo images even when no
 * fragment is found. The remaining three callbacks are empty.
 */
package app.roster.viewmodel2;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.login.AuthFragment;
import com.prirorio.messenger.ui.splash.SplashScreenActivity;

import d1.b0.h;

public final class SplashTransitionListener implements h.d {
    // restores the window colors and flags for the auth screen
    @Override
    public void a(@NonNull h n) {
        Fragment fragment = activity.Q().H(R.id.login_content);
        // Any other fragment, or none, becomes null, so the window changes are skipped.
        if (!(fragment instanceof AuthFragment)) fragment = null;
        AuthFragment authFragment = (AuthFragment) fragment;
        if (authFragment != null) {
            Activity activity = authFragment.l();
            if (activity != null) {
                // Black with 0x40 alpha, used for the navigation bar.
                int black40p = Color.parseColor("#40000000");
                Window window = activity.getWindow();
                // attrs is changed in place, but the change only takes effect when it is set back
                // on the window at the end.
                WindowManager.LayoutParams attrs = window.getAttributes();
                window = activity.getWindow();
                View decorView = window.getDecorView();
                // Zero clears every system UI visibility flag.
                decorView.setSystemUiVisibility(0);
                attrs.flags &= -201326593;
                window = activity.getWindow();
                window.setStatusBarColor(d1.h.c.a.b(activity, R.color.dark_blue));
                window = activity.getWindow();
                window.setNavigationBarColor(black40p);
                window = activity.getWindow();
                window.setAttributes(attrs);
            }
        }
    }

    /**
     * Empty, like c and d; this listener only acts in a and e.
     */
    @Override
    public void b(@NonNull h n) {
    }

    // focuses the phone field, shows the keyboard and switches to the small logo
    @Override
    public void e(@NonNull h n) {
        Fragment fragment = activity.Q().H(R.id.login_content);
        if (!(fragment instanceof AuthFragment)) fragment = null;
        AuthFragment authFragment = (AuthFragment) fragment;
        if (authFragment != null) {
            Activity activity = authFragment.l();
            EditText editText = (EditText) authFragment._$_findCachedViewById(R.id.loginPhoneET);
            // Without an activity the phone field gets neither focus nor the keyboard, but the
            // logos below are still swapped.
            if (activity != null) {
                Object systemService = activity.getSystemService("input_method");
                // If the service is not an InputMethodManager, the field still gets focus but no
                // keyboard is shown.
                if (!(systemService instanceof InputMethodManager)) systemService = null;
                InputMethodManager imm = (InputMethodManager) systemService;
                editText.requestFocus();
                if (imm != null) {
                    // Flag 2 is InputMethodManager.SHOW_FORCED.
                    imm.showSoftInput(editText, 2);
                }
            }
        }

        ((AppCompatImageView) activity._$_findCachedViewById(R.id.logo)).setImageResource(R.drawable.ic_logo_splash_small);
        ((AppCompatImageView) activity._$_findCachedViewById(R.id.logo)).setImageResource(R.drawable.ic_logo_splash_small);
        ((AppCompatImageView) activity._$_findCachedViewById(R.id.logo_text)).setImageResource(R.drawable.ic_logo_splash_text_small);
        ((AppCompatImageView) activity._$_findCachedViewById(R.id.logo_text)).setImageResource(R.drawable.ic_logo_splash_text_small);
    }

    @Override
    public void c(@NonNull h n) {
    }

    @Override
    public void d(@NonNull h n) {
    }

    public final SplashScreenActivity activity;

    public SplashTransitionListener(SplashScreenActivity activity) {
        this.activity = activity;
    }
}
