/*
 * The action classes of this package receive this view model, and through it its DAOs, repository,
 * connection, preferences and executors. updateName, saveUsername and updateAvatar each wrap their
 * arguments in a new action and pass it to executeOnNetwork. saveUsername also creates a new v for
 * every call, hands it to its action and returns it as LiveData, so answers to two saves stay
 * apart.
 */
package app.notification;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.chat.ContactManager;
import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;
import app.roster.dao.CellContactDao;
import app.roster.dao.MessageEntitySaver;
import app.xmpp.presence.ConnectionListener;

import d1.r.t_2;
import d1.r.v;

import user.model.ProfileData;

/**
 * The view model of the profile set-up after sign-in (YourInfoActivity): {@link #statuses} holds
 * the signed-in user's stored profile (its jid comes from the preferences, JidObserver then
 * follows the profile row), and the actions in this package change it on the server and locally.
 */
public final class NotificationViewModel extends ViewModel {
    public final Application application;
    public final MessageEntitySaver userExtDao;
    public final CellContactDao cellContactDao;
    public final ConnectionListener inSubConnection;
    public final PreferenceHelper customPreferenceHelper;
    public final AppExecutors appExecutors;
    public final ContactManager userRepository;

    /** The signed-in user's profile. */
    public final t_2<ProfileData> statuses = new t_2<>();

    public NotificationViewModel(Application application, MessageEntitySaver userExtDao,
                                 CellContactDao cellContactDao, ConnectionListener inSubConnection,
                                 PreferenceHelper customPreferenceHelper, AppExecutors appExecutors,
                                 ContactManager userRepository) {
        this.application = application;
        this.userExtDao = userExtDao;
        this.cellContactDao = cellContactDao;
        this.inSubConnection = inSubConnection;
        this.customPreferenceHelper = customPreferenceHelper;
        this.appExecutors = appExecutors;
        this.userRepository = userRepository;
        // statuses is given the jid live data and a JidObserver built on this view model once, at
        // construction.
        statuses.m(customPreferenceHelper.getJidLiveData(), new JidObserver<>(this));
    }

    /** Saves the given and family names, locally and in the vCard. */
    public final void updateName(String firstName, String lastName) {
        appExecutors.executeOnNetwork(new UpdateNameAction(this, firstName, lastName));
    }

    /** Saves the @username; the live data tells whether the server took it. */
    public final LiveData<Boolean> saveUsername(String handle) {
        v<Boolean> result = new v<>();
        appExecutors.executeOnNetwork(new UsernameCheckAction(this, handle, result));
        return result;
    }

    /** Uploads the picture at uri as the user's avatar. */
    public final void updateAvatar(Uri uri) {
        appExecutors.executeOnNetwork(new AvatarEncodeTask(this, uri));
    }
}
