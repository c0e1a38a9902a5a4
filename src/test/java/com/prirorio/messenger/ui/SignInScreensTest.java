package com.prirorio.messenger.ui;

import static com.prirorio.messenger.ui.StartScreensTest.screenshot;
import static com.prirorio.messenger.ui.StartScreensTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkManagerImpl;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.R;
import com.prirorio.messenger.core.service.LocationService;
import com.prirorio.messenger.ui.login.AuthFragment;
import com.prirorio.messenger.ui.login.OTPCodeActivity;
import com.prirorio.messenger.ui.login.country_code.CountryCodeFragment;
import com.prirorio.messenger.ui.login.info.YourInfoActivity;
import com.prirorio.messenger.ui.login.notification_allow.NotificationAllowActivity;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import com.prirorio.messenger.ui.splash.SplashScreenActivity;
import app.xmpp.SignedIn;
import stubs.xmpp.Profiles;
import stubs.xmpp.XmppServer;

/**
 * Sign-in as a new user does it, from the launcher against the replacement server: the sign-in screen with
 * its country picker, the code screen, the info step and the notification step, then the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInScreensTest {

  static XmppServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = SignedIn.startServer();
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.close();
  }

  @Before
  public void firebase() {
    new StartScreensTest().firebase();
  }

  @After
  public void forgetWorkManager() {
    WorkManagerImpl.setDelegate(null);
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The next screen the given one started, built and shown. */
  private static <T extends android.app.Activity> ActivityController<T> next(android.app.Activity from, Class<T> type) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertNotNull("nothing started after " + from.getClass().getSimpleName(), intent);
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup();
  }

  @Test
  public void newUserSignsInFromTheLauncherToTheMainScreen() throws Exception {
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    // the host's part: Firebase has handed the app its push token (no Play services here)
    app.customPreferenceHelper.putValue("firebase_token", "push-token-of-this-device");
    // and hands over the location service's binder when a screen binds it
    Intent location = new Intent(app, LocationService.class);
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(location, new ComponentName(app, LocationService.class),
        Robolectric.buildService(LocationService.class).create().get().onBind(location));
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
    settle(3000);
    AuthFragment auth = (AuthFragment) splash.get().getSupportFragmentManager().findFragmentById(R.id.login_content);
    View form = auth.requireView();

    // the country picker: search, pick a row
    form.findViewById(R.id.loginSelectCountryRL).performClick();
    settle(500);
    CountryCodeFragment picker = (CountryCodeFragment) splash.get().getSupportFragmentManager().findFragmentById(R.id.region_content);
    ((SearchView) picker.requireView().findViewById(R.id.searchView)).setQuery("Germany", false);
    settle(500);
    RecyclerView regions = picker.requireView().findViewById(R.id.regionList);
    SignedIn.waitFor(() -> regions.getAdapter() != null && regions.getAdapter().getItemCount() > 0);
    SignedIn.waitFor(() -> regions.findViewHolderForAdapterPosition(0) != null);
    // the country row (a letter header comes before it)
    View country = null;
    for (int i = 0; country == null; i++) {
      RecyclerView.ViewHolder row = regions.findViewHolderForAdapterPosition(i);
      country = row.getItemViewType() == 0 ? row.itemView : null;
    }
    country.performClick();
    settle(500);
    assertEquals("+49", ((TextView) form.findViewById(R.id.loginCountryCodeTV)).getText().toString().replace(" ", ""));

    // the terms, then a number that isn't one: refused with the code's error, nothing sent
    ((CheckBox) form.findViewById(R.id.checkAgreement)).setChecked(true);
    ((EditText) form.findViewById(R.id.loginPhoneET)).setText("12");
    form.findViewById(R.id.loginNextTV).performClick();
    idle();
    AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(refused.isShowing());
    refused.dismiss();
    String phone = "+4915112345678";
    assertNull(server.sms().lastCodeFor(phone));

    ((EditText) form.findViewById(R.id.loginPhoneET)).setText("15112345678");
    form.findViewById(R.id.loginNextTV).performClick();
    SignedIn.waitFor(() -> server.sms().lastCodeFor(phone) != null);
    SignedIn.waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
    // the code screen covers the splash
    ActivityController<OTPCodeActivity> codeScreen = next(splash.get(), OTPCodeActivity.class);
    splash.pause().stop();
    OTPCodeActivity code = codeScreen.get();
    assertEquals(phone, ((TextView) code.findViewById(R.id.otpPhoneTV)).getText().toString());
    screenshot(code, "code");

    // a wrong code shows the error
    String kept = server.sms().lastCodeFor(phone);
    ((EditText) code.findViewById(R.id.otpCodeET)).setText(kept.equals("000000") ? "111111" : "000000");
    code.findViewById(R.id.otpNextBtn).performClick();
    SignedIn.waitFor(() -> code.getString(R.string.otp_code_wrong).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    assertFalse(app.customPreferenceHelper.get("user_logged", false));

    // the kept code signs in
    ((EditText) code.findViewById(R.id.otpCodeET)).setText(kept);
    code.findViewById(R.id.otpNextBtn).performClick();
    SignedIn.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
    assertTrue(app.customPreferenceHelper.get("user_logged", false));
    ActivityController<YourInfoActivity> infoScreen = next(code, YourInfoActivity.class);
    // the code screen's new task replaces the splash and the code screen
    codeScreen.pause().stop().destroy();
    splash.destroy();
    assertNull(shadowOf(splash.get()).getNextStartedActivity());
    YourInfoActivity info = infoScreen.get();
    SignedIn.waitFor(() -> app.inSubConnection.isAuthenticated() && info.getViewModel4().statuses.e() != null);
    screenshot(info, "your-info");

    // the info step: name and @username, then the notification step
    ((EditText) info.findViewById(R.id.chatEdit)).setText("Anna");
    ((EditText) info.findViewById(R.id.nameEdit)).setText("Berg");
    ((EditText) info.findViewById(R.id.usernameET)).setText("anna_berg");
    info.findViewById(R.id.doneBtn).performClick();
    SignedIn.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
    NotificationAllowActivity notifications = next(info, NotificationAllowActivity.class).get();
    shadowOf(notifications).clickMenuItem(R.id.miss);
    SignedIn.waitFor(() -> shadowOf(notifications).peekNextStartedActivity() != null);
    MainScreenActivity main = next(notifications, MainScreenActivity.class).get();
    settle(2000);
    Fragment shown = main.getSupportFragmentManager().getPrimaryNavigationFragment();
    assertNotNull(shown);
    // the info is there: the main screen doesn't ask for it again
    assertNull(shadowOf(main).getNextStartedActivity());
  }
}
