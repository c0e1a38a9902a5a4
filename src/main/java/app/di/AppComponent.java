package app.di;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.ListenableWorker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import app.chat.viewmodel.factory.ViewModelFactory;
import app.di.provider.AppModule;
import app.di.provider.AppWorkerFactory;
import app.di.provider.ChildWorkerFactory;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;

/**
 * The app's component, written by hand: no annotation processor runs in this build, so this class
 * does what Dagger's generated component would. It creates the app's objects through the provider
 * factories (app/di/provider and the *Factory classes beside each class), one instance each for
 * the database, the DAOs, the preferences, the connection and the repositories, a new one on each
 * request for the view models; and it sets the {@code @Inject} fields of the Application and of
 * each activity, fragment and service named in {@link #INJECTED}.
 *
 * <p>The bindings are named in the tables below (bound type, then its factory): each factory is
 * made through its constructor, whose {@code Provider<T>} parameters are handed the binding of
 * {@code T} (and whose AppModule parameter the module), as Dagger's generated component would.
 * A table row whose classes are not in the build is skipped, so an injection that needs it fails
 * with "No binding for".
 *
 * <p>InSubApp returns it from applicationInjector(); DaggerApplication.onCreate runs it.
 * Activities are then injected by AutoInjectorCallbacks, fragments by BaseFragment.onAttach
 * (through their activity's fragment injector) and services by AndroidInjection.inject in their
 * onCreate.
 */
public final class AppComponent implements AndroidInjector<DaggerApplication> {

    /** The activities, fragments and services whose {@code @Inject} fields this component sets. */
    static final String[] INJECTED = {
            "com.prirorio.messenger.core.service.CustomFirebaseMessagingService",
            "com.prirorio.messenger.core.service.InSubConnectionService",
            "com.prirorio.messenger.core.service.LocationService",
            "com.prirorio.messenger.ui.chat.ChatViewActivity",
            "com.prirorio.messenger.ui.chat.PopupActivity",
            "com.prirorio.messenger.ui.chat.anonymous.AnonymousBottomFragment",
            "com.prirorio.messenger.ui.chat.anonymous.AnonymousBottomListFragment",
            "com.prirorio.messenger.ui.chat.anonymous.settings.AnonymousAvatarFragment",
            "com.prirorio.messenger.ui.chat.attachment.AttachmentFragment",
            "com.prirorio.messenger.ui.chat.attachment.CustomPreviewItemFragment",
            "com.prirorio.messenger.ui.chat.attachment.CustomSelectedPreviewActivity",
            "com.prirorio.messenger.ui.chat.attachment.SelectImageActivity",
            "com.prirorio.messenger.ui.chat.camera.CameraActivity",
            "com.prirorio.messenger.ui.chat.camera.PicturePreviewActivity",
            "com.prirorio.messenger.ui.chat.camera.VideoPreviewActivity",
            "com.prirorio.messenger.ui.chat.link.LinkActionFragment",
            "com.prirorio.messenger.ui.chat.location.LocationDialog",
            "com.prirorio.messenger.ui.chat.location.LocationMapFragment",
            "com.prirorio.messenger.ui.chat.shareContact.ShareContactFragment",
            "com.prirorio.messenger.ui.chats.ChatListFragment",
            "com.prirorio.messenger.ui.chats.search.ChatsSearchableActivity",
            "com.prirorio.messenger.ui.contacts.ContactFragment",
            "com.prirorio.messenger.ui.contacts.AddContactActivity",
            "com.prirorio.messenger.ui.contacts.ContactTabFragment",
            "com.prirorio.messenger.ui.contacts.ContactsNearbyActivity",
            "com.prirorio.messenger.ui.create_group.CreateGroupMembersFragment",
            "com.prirorio.messenger.ui.create_group.CreateGroupInfoFragment",
            "com.prirorio.messenger.ui.create_group.CreateGroupSelectFragment",
            "com.prirorio.messenger.ui.deeplink.DeepLinkActivity",
            "com.prirorio.messenger.ui.discover.DiscoverListFragment",
            "com.prirorio.messenger.ui.discover.map.DiscoverBottomFragment",
            "com.prirorio.messenger.ui.discover.map.DiscoverIntentBottomFragment",
            "com.prirorio.messenger.ui.discover.map.DiscoverMapActivity",
            "com.prirorio.messenger.ui.folder.FolderActivity",
            "com.prirorio.messenger.ui.login.AuthFragment",
            "com.prirorio.messenger.ui.login.OTPCodeActivity",
            "com.prirorio.messenger.ui.login.country_code.CountryCodeFragment",
            "com.prirorio.messenger.ui.login.info.YourInfoActivity",
            "com.prirorio.messenger.ui.login.notification_allow.NotificationAllowActivity",
            "com.prirorio.messenger.ui.mainscreen.MainScreenActivity",
            "com.prirorio.messenger.ui.materials.MaterialsActivity",
            "com.prirorio.messenger.ui.materials.files.FileFragment",
            "com.prirorio.messenger.ui.materials.links.LinksFragment",
            "com.prirorio.messenger.ui.materials.media.MediaFragment",
            "com.prirorio.messenger.ui.new_chat.NewChatActivity",
            "com.prirorio.messenger.ui.preview.PreviewActivity",
            "com.prirorio.messenger.ui.profile.ProfileFragment",
            "com.prirorio.messenger.ui.profile.ProfileRosterActivity",
            "com.prirorio.messenger.ui.profile.avatar.AvatarCropActivity",
            "com.prirorio.messenger.ui.profile.edit_mode.EditInfoActivity",
            "com.prirorio.messenger.ui.profile.edit_mode.EditOtherProfileNameActivity",
            "com.prirorio.messenger.ui.profile.edit_mode.EditProfileNameActivity",
            "com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity",
            "com.prirorio.messenger.ui.profile.preview.ProfilePreviewActivity",
            "com.prirorio.messenger.ui.profile.share.ShareBottomFragment",
            "com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment",
            "com.prirorio.messenger.ui.profile_group.GroupFragment",
            "com.prirorio.messenger.ui.profile_group.GroupNearbyFragment",
            "com.prirorio.messenger.ui.profile_group.GroupProfileActivity",
            "com.prirorio.messenger.ui.profile_group.edit.EditGroupActivity",
            "com.prirorio.messenger.ui.profile_group.edit.EditGroupDescriptionFragment",
            "com.prirorio.messenger.ui.profile_group.link.LinkOptionActivity",
            "com.prirorio.messenger.ui.profile_group.members.AddMemberActivity",
            "com.prirorio.messenger.ui.profile_group.preview.GroupPreviewActivity",
            "com.prirorio.messenger.ui.splash.SplashScreenActivity",
    };

    /** One instance each: bound type, factory. */
    static final String[][] SINGLETONS = {
            {"com.prirorio.messenger.core.database.AppDatabase", "app.di.provider.ProvideAppDatabaseFactory"},
            {"app.roster.dao.DraftDao", "app.di.provider.ProvideDaoOneFactory"},
            {"app.roster.dao.StickerDao", "app.di.provider.ProvideDaoTwoFactory"},
            {"app.roster.dao.RosterDao", "app.di.provider.ProvideDaoThreeFactory"},
            {"app.roster.dao.LocationDao", "app.di.provider.ProvideDaoFourFactory"},
            {"app.roster.dao.SettingsRosterDao", "app.di.provider.ProvideDaoFiveFactory"},
            {"app.roster.dao.MultimediaDao", "app.di.provider.ProvideDaoSevenFactory"},
            {"app.roster.dao.RosterMediaDao", "app.di.provider.ProvideDaoEightFactory"},
            {"app.roster.dao.CellContactDao", "app.di.provider.ProvideDaoNineFactory"},
            {"app.roster.dao.MessageEntitySaver", "app.di.provider.ProvideDaoTenFactory"},
            {"app.prefs.PreferenceStore", "app.prefs.PreferenceStoreFactory"},
            {"app.prefs.PreferenceHelper", "app.di.provider.ProvidePreferencesManagerFactory"},
            {"app.xmpp.presence.ConnectionListener", "app.xmpp.presence.ServiceFactory"},
            {"app.xmpp.presence.SubConnectionGuard", "app.di.provider.ProvideSubConnectionFactory"},
            {"app.chat.ContactManager", "app.chat.ChatModuleFactory"},
            {"app.chat.ChatRepository", "app.chat.ChatRepositoryFactory"},
            {"app.chat.LocationRepository", "app.chat.LocationRepositoryFactory"},
            {"app.chat.SettingsManager", "app.chat.MessageListMapperFactory"},
            {"app.chat.MessageRepository", "app.chat.MessageRepositoryFactory"},
            {"app.chat.VCardImporter", "app.chat.VCardImporterFactory"},
            {"app.insub.service.tasks.LocationHelper", "app.insub.service.tasks.TaskFactory"},
            {"app.chat.system.AddressResolver", "app.chat.system.MapViewModelFactory"},
            {"app.chat.system.AppExecutors", "app.chat.system.AppExecutorsFactory"},
    };

    /** View models, a new one on each request (through ViewModelProvider.Factory or an @Inject field). */
    static final String[][] VIEW_MODELS = {
            {"app.roster.viewmodel.RosterViewModel", "app.roster.viewmodel.RepositoryFactory"},
            {"app.folder.action.RosterViewModel", "app.folder.action.ActionsFactory"},
            {"app.roster.viewmodel2.RosterViewModel", "app.roster.viewmodel2.ProviderFactory"},
            {"app.discover.DiscoverViewModel", "app.discover.DiscoverViewModelFactory"},
            {"app.group.profile.GroupProfileViewModel", "app.group.profile.GroupViewModelFactory"},
            {"app.profile.action.EditProfileNameViewModel", "app.profile.action.ProfileViewModelFactory"},
            {"app.notification.NotificationViewModel", "app.notification.ProfileViewModelFactory"},
            {"app.newchat.NewChatViewModel", "app.newchat.ChatRepoFactory"},
            {"app.chat.ui.ChatViewModel", "app.chat.ui.ChatViewModelFactory"},
            {"app.login.otp.SettingsViewModel", "app.login.otp.OtpActionsFactory"},
            {"app.media.player.MediaViewModel", "app.media.player.TagViewModelFactory"},
            {"app.ui.chat.location.tasks.LocationMapViewModel", "app.ui.chat.location.tasks.LocationTaskFactory"},
            {"app.ui.prefs.edit.EditViewModel", "app.ui.prefs.edit.CropAvatarTaskFactory"},
            {"app.chat.contacts.listeners.ContactViewModel", "app.chat.contacts.listeners.ContactsAdapterFactory"},
            {"app.country.RegionViewModel", "app.country.CountryListLoaderFactory"},
            {"app.message.share.ProfileViewModel", "app.message.share.ShareViewModelFactory"},
            {"app.createGroup.listeners.CreateGroupViewModel", "app.createGroup.listeners.CreateGroupInfoViewModelFactory"},
            {"app.chat.viewmodel.DownloadSession", "app.chat.viewmodel.DownloadViewModelFactory"},
            {"app.materials.MaterialsViewModel", "app.materials.RepositoryProvider"},
    };

    /** Workers that WorkManager creates through the AppWorkerFactory that InSubApp sets up. */
    static final String[][] WORKERS = {
            {"com.prirorio.messenger.ui.chat.download.DownloadWorker", "app.download.work.DownloadWorkerFactory"},
    };

    private static final String TAG = "AppComponent";

    public final Map<Class<?>, Provider<?>> bindings = new HashMap<>();
    public final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new LinkedHashMap<>();
    public final Map<String, Provider<AndroidInjector.Factory<?>>> injectorFactories = new HashMap<>();
    private final AppModule module = new AppModule();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public AppComponent(Application application) {
        Provider<Application> applicationInstance = () -> application;
        bindings.put(Application.class, new app.di.provider.ProvideApplicationFactory(module, applicationInstance));

        for (String[] row : SINGLETONS) {
            Class<?> type = load(row[0]);
            Provider factory = type == null ? null : factory(row[1]);
            if (factory != null) {
                bindings.put(type, DoubleCheck.provider((Provider<Object>) factory));
            }
        }
        for (String[] row : VIEW_MODELS) {
            Class<?> type = load(row[0]);
            Provider factory = type == null ? null : factory(row[1]);
            if (factory != null) {
                viewModels.put((Class<? extends ViewModel>) type, (Provider<ViewModel>) factory);
                bindings.put(type, factory);
            }
        }
        bindings.put(ViewModelProvider.Factory.class, new ViewModelFactory.Factory(() -> viewModels));

        Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workers = new HashMap<>();
        for (String[] row : WORKERS) {
            Class<?> type = load(row[0]);
            Provider factory = type == null ? null : factory(row[1]);
            if (factory != null) {
                workers.put((Class<? extends ListenableWorker>) type, (Provider<ChildWorkerFactory>) factory);
            }
        }
        bindings.put(AppWorkerFactory.class, DoubleCheck.provider(() -> new AppWorkerFactory(workers)));

        // each injected class gets an injector that sets its @Inject fields
        AndroidInjector.Factory<Object> membersInjector = instance -> this::injectMembers;
        for (String name : INJECTED) {
            injectorFactories.put(name, () -> membersInjector);
        }
    }

    /** Injects the Application (InSubApp): DaggerApplication's own injector, then its @Inject fields. */
    @Override
    public void inject(DaggerApplication application) {
        DaggerApplication_MembersInjector.injectAndroidInjector(application, dispatchingInjector());
        injectMembers(application);
    }

    /** A DispatchingAndroidInjector over the classes of {@link #INJECTED}. */
    public <T> DispatchingAndroidInjector<T> dispatchingInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), injectorFactories);
    }

    /** Sets every {@code @Inject} field of {@code target}, its superclasses' included. */
    public void injectMembers(Object target) {
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!field.isAnnotationPresent(Inject.class) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object value = field.getType() == DispatchingAndroidInjector.class
                        ? dispatchingInjector() : get(field.getType());
                try {
                    field.setAccessible(true);
                    field.set(target, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Cannot inject " + field, e);
                }
            }
        }
    }

    /** The instance bound to {@code type}. */
    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        Provider<?> provider = bindings.get(type);
        if (provider == null) {
            throw new IllegalStateException("No binding for " + type.getName());
        }
        return (T) provider.get();
    }

    /** A provider that asks for the binding of {@code type} each time, so bindings may come in any order. */
    public <T> Provider<T> p(Class<T> type) {
        return () -> get(type);
    }

    /** The class of that name, or null when it is not in the build. */
    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, AppComponent.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "not in the build: " + name);
            return null;
        }
    }

    /**
     * The factory of that name: its INSTANCE when it has one, otherwise made through its
     * constructor, each {@code Provider<T>} parameter getting the binding of T and an AppModule
     * parameter the module. Null when the factory is not in the build.
     */
    @SuppressWarnings("rawtypes")
    private Provider factory(String name) {
        Class<?> type = load(name);
        if (type == null) {
            return null;
        }
        try {
            try {
                Field instance = type.getField("INSTANCE");
                if (Modifier.isStatic(instance.getModifiers())) {
                    return (Provider) instance.get(null);
                }
            } catch (NoSuchFieldException ignored) {
                // made through its constructor below
            }
            Constructor<?> constructor = null;
            for (Constructor<?> candidate : type.getConstructors()) {
                if (!candidate.isSynthetic()) {
                    constructor = candidate;
                }
            }
            if (constructor == null) {
                throw new IllegalStateException("No constructor for " + name);
            }
            Type[] parameters = constructor.getGenericParameterTypes();
            Object[] arguments = new Object[parameters.length];
            for (int i = 0; i < parameters.length; i++) {
                Type parameter = parameters[i];
                if (parameter == AppModule.class) {
                    arguments[i] = module;
                } else if (parameter instanceof ParameterizedType
                        && ((ParameterizedType) parameter).getRawType() == Provider.class) {
                    Type bound = ((ParameterizedType) parameter).getActualTypeArguments()[0];
                    if (bound instanceof ParameterizedType) {
                        bound = ((ParameterizedType) bound).getRawType();
                    }
                    arguments[i] = p((Class<?>) bound);
                } else {
                    throw new IllegalStateException("Cannot supply " + parameter + " to " + name);
                }
            }
            return (Provider) constructor.newInstance(arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make " + name, e);
        }
    }
}
