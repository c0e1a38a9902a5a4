/*
 * Sign-in takes three calls in order: loginWithPhone with the number, checkCode with the same
 * number and the typed code, and completeLogin once that code is accepted. requestOTP only hands
 * the number to the disk executor. Each network step builds a new LoginTask on the shared
 * ConnectionListener and passes it to executeOnNetwork, so no outcome is returned from these
 * methods. The view model keeps no sign-in state between calls, and displayName and accountJid are
 * plain fields for callers to set.
 */
package app.login.otp;

import androidx.lifecycle.ViewModel;

import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;
import app.xmpp.presence.ConnectionListener;
import app.xmpp.presence.LoginTask;

import kotlin.Unit;

/**
 * The sign-in view model of the phone screen (AuthFragment, which imports it as AuthViewModel)
 * and of the code screen (OTPCodeActivity). The steps run the app's own login tasks on the
 * connection: the phone number (LoginTask without a code, answered by an AuthorizeEvent), then
 * the SMS code (LoginTask with the code, answered by a LoginEvent; the token in the reply is
 * stored by TokenIqProvider / SaveRegistrationTask).
 */
public final class SettingsViewModel extends ViewModel {
    public final AppExecutors appExecutors;
    public final ConnectionListener inSubConnection;
    public final PreferenceHelper customPreferenceHelper;

    /** The invite code of the link the app was opened with, if any; sent with the analytics. */
    public String displayName;
    /** The user id of the link the app was opened with, if any; sent when there is no invite code. */
    public String accountJid;

    public SettingsViewModel(AppExecutors appExecutors, ConnectionListener inSubConnection,
                             PreferenceHelper customPreferenceHelper) {
        this.appExecutors = appExecutors;
        this.inSubConnection = inSubConnection;
        this.customPreferenceHelper = customPreferenceHelper;
    }

    /** Keeps the number the code is requested for. */
    public final void requestOTP(String phone) {
        appExecutors.executeOnDisk(new SavePhoneNumberAction(this, phone));
    }

    /** Sends the phone number; the server texts the code and the reply comes as an AuthorizeEvent. */
    public final void loginWithPhone(String phone) {
        appExecutors.executeOnNetwork(new LoginTask(inSubConnection, phone));
    }

    /** Sends the phone number with the code the user typed; the reply comes as a LoginEvent. */
    public final void checkCode(String phone, String code) {
        appExecutors.executeOnNetwork(new LoginTask(inSubConnection, phone, code));
    }

    /**
     * After an accepted code: marks the user as logged in and logs in with the stored phone and
     * token. It runs on the contact store's queue, behind the task that stores the token.
     */
    public final void completeLogin() {
        inSubConnection.contactStore.taskQueue.enqueue(() -> {
            // The flag is written inside the queued task before autoLogin is posted, so the two
            // always happen in that order, and autoLogin itself runs through executeOnNetwork
            // rather than on the queue.
            customPreferenceHelper.putValue("user_logged", true);
            appExecutors.executeOnNetwork(() -> {
                inSubConnection.autoLogin();
                // Each lambda returns Unit.INSTANCE, the value Java must give back for a Kotlin
                // function that returns Unit.
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }
}
