/*
 * Wipes the signed-in user's local data for logout, then tears down the connection and the
 * in-memory caches. It resets the login preferences and empties the session cache, database
 * tables, contact and group stores and media store. It also deletes the media and cache
 * directories. Then it calls result.j with TRUE, sends a REMOVE change notification and
 * disconnects subConnection. Last, it clears the cached messages and avatars held by the roster
 * list data source and the message repository. LogoutAction creates result and runs this object on
 * the view model's executors.
 */
package app.profile.action;

import android.app.Application;

import app.chat.ContactManager;
import app.data.roster.list.RosterListDataSource;
import app.data.roster.list.RosterListDataSourceFactory;
import app.media.files.FileUtils;
import app.prefs.PreferenceHelper;
import app.xmpp.presence.ConnectionListener;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearUserData extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Shared with LogoutAction, which attaches its logout callback to the same object.
     */
    public final d1.r.t_2 result;
    public final EditProfileNameViewModel viewModel;

    public ClearUserData(EditProfileNameViewModel viewModel2, d1.r.t_2 result) {
        super(0);
        this.viewModel = viewModel2;
        this.result = result;
    }

    @Override
    public Unit invoke() {
        Boolean bool = Boolean.TRUE;
        ContactManager userRepository = this.viewModel.userRepository;
        PreferenceHelper preferences = userRepository.customPreferenceHelper;
        Object noValue = null;
        // Credentials and identity keys are set to null, user_logged to false and first_init to
        // true.
        preferences.put("user_phone", null);
        preferences.put("user_token", null);
        preferences.put("JID_key", null);
        preferences.put("user_logged", Boolean.FALSE);
        preferences.put("first_init", bool);
        preferences.put("settings_version", null);
        preferences.put("bookmarks_version", null);
        preferences.put("device_id", null);
        preferences.put("group_members", null);
        userRepository.sessionCache.clear();
        userRepository.database.clearRosters();
        userRepository.database.clearChats();
        userRepository.database.clearMessages();
        userRepository.database.clearProfiles();
        userRepository.contactStore.clear();
        userRepository.groupStore.clear();
        userRepository.mediaStore.clearCache();
        userRepository.mediaStore.clearFiles();
        FileUtils fileUtils = FileUtils.INSTANCE;
        Application application = userRepository.context;
        // This check sits outside the try, so a null context throws and stops every later step;
        // the same holds for the second check.
        Intrinsics.checkNotNullParameter(application, "context");
        // failures while deleting local directories are ignored
        try {
            File file = fileUtils.getMediaDirectory(application);
            if (file.isDirectory()) {
                kotlin.io.FilesKt.deleteRecursively(file);
            }
        } catch (Exception e) {
        }
        FileUtils fileUtils2 = FileUtils.INSTANCE;
        Application application2 = userRepository.context;
        Intrinsics.checkNotNullParameter(application2, "context");
        try {
            File file = fileUtils2.getCacheDirectory(application2);
            if (file.isDirectory()) {
                kotlin.io.FilesKt.deleteRecursively(file);
            }
        } catch (Exception e) {
        }
        // Called after all stores and files are cleared but before the connection is disconnected.
        this.result.j(bool);
        EditProfileNameViewModel editProfileNameViewModel = this.viewModel;
        ConnectionListener.Companion.changeNotifications(editProfileNameViewModel.subConnection, ConnectionListener.ChangeType.REMOVE, null, null, null);
        this.viewModel.subConnection.disconnect();
        RosterListDataSourceFactory factory = RosterListDataSourceFactory.companion.value;
        // The factory may be absent, or its holder's value may be of another type; in both cases
        // the list caches are skipped.
        if (factory != null) {
            Object value = factory.dataSourceHolder.e();
            RosterListDataSource dataSource = (RosterListDataSource) (value instanceof RosterListDataSource ? value : noValue);
            if (dataSource != null) {
                dataSource.cachedMessages.clear();
                dataSource.avatarsByName.clear();
            }
        }
        this.viewModel.messageRepository.cachedMessagesMap.clear();
        return Unit.INSTANCE;
    }
}
