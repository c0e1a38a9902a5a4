/*
 * Leaves the splash screen for the main screen, carrying over the splash intent's extras, then
 * closes the splash activity with a slide animation; it reaches the activity through its owning
 * SplashNavigationTask.
 */
package app.roster.viewmodel2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class OpenMainScreenAction extends Lambda implements t0.x.b.a<Unit> {

    public final SplashNavigationTask owner;

    public OpenMainScreenAction(SplashNavigationTask owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public kotlin.Unit b() {
        final Activity context = owner.owner.activity;
        Intent intent = context.getIntent();
        Bundle mainIntentExtras = intent.getExtras();
        Intent mainIntent = new Intent(context, MainScreenActivity.class);
        // With clear-top, a main screen already in the task is brought forward and the activities
        // above it are closed.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // pass the splash extras on to the main screen
        if (mainIntentExtras != null) {
            mainIntent.putExtras(mainIntentExtras);
        }
        context.startActivity(mainIntent);
        context.finish();
        // Called after finish so these enter and exit animations replace the default transition.
        context.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        return Unit.INSTANCE;
    }
}
