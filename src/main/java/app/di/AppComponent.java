package app.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.ListenableWorker;

import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.ui.chat.download.DownloadWorker;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import app.chat.viewmodel.factory.ViewModelFactory2;
import app.di.provider.AppModule;
import app.di.provider.AppWorkerFactory;
import app.di.provider.ChildWorkerFactory;
import app.download.work.DownloadWorkerFactory;

import dagger.android.AndroidInjector;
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
 * <p>{@link InSubApp} returns it from applicationInjector(); DaggerApplication.onCreate runs it.
 * Activities are then injected by AutoInjectorCallbacks, fragments by BaseFragment.onAttach
 * (through their activity's fragment injector) and services by AndroidInjection.inject in their
 * onCreate.
 */
public final class AppComponent implements AndroidInjector<InSubApp> {

    /** The activities, fragments and services whose {@code @Inject} fields this component sets. */
    static final String[] INJECTED = {
            "com.prirorio.messenger.core.service.CustomFirebaseMessagingService",
            "com.prirorio.messenger.core.service.InSubConnectionService",
            "com.prirorio.messenger.core.service.LocationService",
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
            "com.prirorio.messenger.ui.chat.shareContact.ShareContactFragment",
            "com.prirorio.messenger.ui.chats.ChatListFragment",
            "com.prirorio.messenger.ui.chats.search.ChatsSearchableActivity",
            "com.prirorio.messenger.ui.contacts.ContactFragment",
            "com.prirorio.messenger.ui.create_group.CreateGroupMembersFragment",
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
            "com.prirorio.messenger.ui.profile.edit_mode.EditProfileNameActivity",
            "com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity",
            "com.prirorio.messenger.ui.profile.preview.ProfilePreviewActivity",
            "com.prirorio.messenger.ui.profile.share.ShareBottomFragment",
            "com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment",
            "com.prirorio.messenger.ui.profile_group.GroupFragment",
            "com.prirorio.messenger.ui.profile_group.GroupNearbyFragment",
            "com.prirorio.messenger.ui.profile_group.GroupProfileActivity",
            "com.prirorio.messenger.ui.profile_group.edit.EditGroupDescriptionFragment",
            "com.prirorio.messenger.ui.profile_group.link.LinkOptionActivity",
            "com.prirorio.messenger.ui.profile_group.members.AddMemberActivity",
            "com.prirorio.messenger.ui.splash.SplashScreenActivity",
    };

    public final Map<Class<?>, Provider<?>> bindings = new HashMap<>();
    public final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new LinkedHashMap<>();
    public final Map<String, Provider<AndroidInjector.Factory<?>>> injectorFactories = new HashMap<>();

    public AppComponent(Application application) {
        AppModule module = new AppModule();
        Provider<Application> applicationInstance = () -> application;

        bind(android.app.Application.class, new app.di.provider.ProvideApplicationFactory(module, applicationInstance));
        singleton(com.prirorio.messenger.core.database.AppDatabase.class, new app.di.provider.ProvideAppDatabaseFactory(module, p(android.app.Application.class)));
        singleton(app.roster.dao.DraftDao.class, new app.di.provider.ProvideDaoOneFactory(module, p(com.prirorio.messenger.core.database.AppDatabase.class)));
        singleton(app.roster.dao.StickerDao.class, new app.di.provider.ProvideDaoTwoFactory(module, p(com.prirorio.messenger.core.database.AppDatabase.class)));
        singleton(app.roster.dao.RosterDao.class, new app.di.provider.ProvideDaoThreeFactory(module, p(com.prirorio.messenger.core.database.AppDatabase.class)));
        singleton(app.roster.dao.LocationDao.class, new app.di.provider.ProvideDaoFourFactory(module, p(com.prirorio.messenger.core.database.AppDatabase.class)));
        singleton(app.roster.dao.SettingsRosterDao.class, new app.di.provider.ProvideDaoFiveFactory(module, p(com.prirorio.messenger.core.database.AppDatabase.class)));
        singleton(app.roster.dao.RosterDao2.class, new app.di.provider.ProvideDaoSixFactory(module, p(com.prirorio.messenger.core.database.AppDatabase.class)));
        singleton(app.roster.dao.MultimediaDao.class, new app.di.provider.ProvideDaoSevenFactory(module, p(com.prirorio.messenger.core.database.AppDatabase.class)));
        singleton(app.roster.dao.RosterMediaDao.class, new app.di.provider.ProvideDaoEightFactory(module, p(com.prirorio.messenger.core.database.AppDatabase.class)));
        singleton(app.roster.dao.CellContactDao.class, new app.di.provider.ProvideDaoNineFactory(module, p(com.prirorio.messenger.core.database.AppDatabase.class)));
        singleton(app.roster.dao.MessageEntitySaver.class, new app.di.provider.ProvideDaoTenFactory(module, p(com.prirorio.messenger.core.database.AppDatabase.class)));
        singleton(app.prefs.PreferenceStore.class, new app.prefs.PreferenceStoreFactory(p(android.app.Application.class)));
        singleton(app.prefs.PreferenceHelper.class, new app.di.provider.ProvidePreferencesManagerFactory(module, p(app.prefs.PreferenceStore.class), p(android.app.Application.class), p(app.chat.system.AppExecutors.class)));
        singleton(app.xmpp.presence.ConnectionListener.class, new app.xmpp.presence.ServiceFactory(p(android.app.Application.class), p(app.chat.ContactManager.class), p(app.chat.VCardImporter.class), p(app.chat.ChatRepository.class), p(app.chat.MessageRepository.class), p(app.chat.SettingsManager.class), p(app.prefs.PreferenceHelper.class), p(app.chat.system.AppExecutors.class), p(app.chat.system.AddressResolver.class)));
        singleton(app.xmpp.presence.SubConnectionGuard.class, new app.di.provider.ProvideSubConnectionFactory(module, p(app.xmpp.presence.ConnectionListener.class)));
        singleton(app.chat.ContactManager.class, new app.chat.ChatModuleFactory(p(android.app.Application.class), p(app.chat.system.AppExecutors.class), p(app.roster.dao.MessageEntitySaver.class), p(app.roster.dao.CellContactDao.class), p(app.roster.dao.RosterDao2.class), p(app.roster.dao.DraftDao.class), p(app.roster.dao.RosterMediaDao.class), p(app.roster.dao.RosterDao.class), p(app.roster.dao.SettingsRosterDao.class), p(app.roster.dao.MultimediaDao.class), p(app.roster.dao.StickerDao.class), p(app.prefs.PreferenceHelper.class)));
        singleton(app.chat.ChatRepository.class, new app.chat.ChatRepositoryFactory(p(android.app.Application.class), p(app.chat.system.AppExecutors.class), p(app.roster.dao.RosterDao2.class), p(app.roster.dao.SettingsRosterDao.class), p(app.roster.dao.RosterDao.class), p(app.roster.dao.CellContactDao.class), p(app.roster.dao.LocationDao.class), p(app.roster.dao.MultimediaDao.class), p(app.prefs.PreferenceHelper.class), p(app.chat.MessageRepository.class), p(app.chat.SettingsManager.class), p(app.chat.ContactManager.class), p(app.insub.service.tasks.LocationHelper.class), p(com.prirorio.messenger.core.database.AppDatabase.class)));
        singleton(app.chat.LocationRepository.class, new app.chat.LocationRepositoryFactory(p(app.chat.system.AppExecutors.class), p(app.roster.dao.StickerDao.class)));
        singleton(app.chat.SettingsManager.class, new app.chat.MessageListMapperFactory(p(app.chat.system.AppExecutors.class), p(app.roster.dao.MultimediaDao.class), p(app.roster.dao.RosterDao2.class), p(app.prefs.PreferenceHelper.class)));
        singleton(app.chat.MessageRepository.class, new app.chat.MessageRepositoryFactory(p(android.app.Application.class), p(app.chat.system.AppExecutors.class), p(app.roster.dao.RosterDao.class), p(app.roster.dao.SettingsRosterDao.class), p(app.roster.dao.LocationDao.class), p(app.roster.dao.CellContactDao.class), p(app.roster.dao.DraftDao.class), p(app.roster.dao.RosterMediaDao.class), p(app.roster.dao.RosterDao2.class), p(app.prefs.PreferenceHelper.class), p(app.chat.system.AddressResolver.class), p(com.prirorio.messenger.core.database.AppDatabase.class)));
        singleton(app.chat.VCardImporter.class, new app.chat.VCardImporterFactory(p(android.app.Application.class), p(app.chat.system.AppExecutors.class), p(app.roster.dao.CellContactDao.class), p(app.roster.dao.MessageEntitySaver.class), p(app.roster.dao.RosterDao2.class), p(app.prefs.PreferenceHelper.class)));
        singleton(app.insub.service.tasks.LocationHelper.class, new app.insub.service.tasks.TaskFactory(p(android.app.Application.class), p(app.chat.system.AppExecutors.class)));
        singleton(app.chat.system.AddressResolver.class, new app.chat.system.MapViewModelFactory(p(android.app.Application.class), p(app.chat.system.AppExecutors.class), p(app.chat.LocationRepository.class)));
        singleton(app.chat.system.AppExecutors.class, app.chat.system.AppExecutorsFactory.INSTANCE);

        // view models: a new one on each request, through ViewModelProvider.Factory or an @Inject field
        viewModel(app.roster.viewmodel.RosterViewModel.class, new app.roster.viewmodel.RepositoryFactory(p(android.app.Application.class), p(app.chat.system.AppExecutors.class), p(app.prefs.PreferenceHelper.class), p(app.chat.ChatRepository.class), p(app.chat.MessageRepository.class), p(app.chat.ContactManager.class), p(app.xmpp.presence.ConnectionListener.class), p(app.chat.SettingsManager.class), p(app.roster.dao.RosterDao2.class), p(app.roster.dao.CellContactDao.class), p(app.roster.dao.SettingsRosterDao.class), p(app.insub.service.tasks.LocationHelper.class), p(com.prirorio.messenger.core.database.AppDatabase.class)));
        viewModel(app.folder.action.RosterViewModel.class, new app.folder.action.ActionsFactory(p(android.app.Application.class), p(app.chat.system.AppExecutors.class), p(app.prefs.PreferenceHelper.class), p(app.chat.ChatRepository.class), p(app.chat.ContactManager.class), p(app.xmpp.presence.ConnectionListener.class), p(app.chat.SettingsManager.class)));
        viewModel(app.roster.viewmodel2.RosterViewModel.class, new app.roster.viewmodel2.ProviderFactory(p(app.chat.ChatRepository.class)));
        viewModel(app.discover.DiscoverViewModel.class, new app.discover.DiscoverViewModelFactory(p(android.app.Application.class), p(app.chat.system.AppExecutors.class), p(com.prirorio.messenger.core.database.AppDatabase.class), p(app.chat.ChatRepository.class), p(app.roster.dao.RosterDao2.class), p(app.xmpp.presence.ConnectionListener.class), p(app.prefs.PreferenceHelper.class), p(app.chat.system.AddressResolver.class), p(app.insub.service.tasks.LocationHelper.class)));
        viewModel(app.group.profile.GroupProfileViewModel.class, new app.group.profile.GroupViewModelFactory(p(android.app.Application.class), p(app.roster.dao.CellContactDao.class), p(app.roster.dao.RosterDao2.class), p(com.prirorio.messenger.core.database.AppDatabase.class), p(app.xmpp.presence.ConnectionListener.class), p(app.prefs.PreferenceHelper.class), p(app.chat.system.AppExecutors.class), p(app.chat.ContactManager.class), p(app.chat.SettingsManager.class), p(app.chat.ChatRepository.class), p(app.chat.system.AddressResolver.class), p(app.insub.service.tasks.LocationHelper.class)));
        viewModel(app.profile.action.EditProfileViewModel.class, new app.profile.action.ProfileViewModelFactory(p(android.app.Application.class), p(app.roster.dao.MessageEntitySaver.class), p(app.roster.dao.CellContactDao.class), p(app.xmpp.presence.ConnectionListener.class), p(app.prefs.PreferenceHelper.class), p(app.chat.system.AppExecutors.class), p(app.chat.ContactManager.class), p(app.chat.SettingsManager.class), p(app.chat.MessageRepository.class), p(app.chat.ChatRepository.class)));
        viewModel(app.notification.NotificationViewModel.class, new app.notification.ProfileViewModelFactory(p(android.app.Application.class), p(app.roster.dao.MessageEntitySaver.class), p(app.roster.dao.CellContactDao.class), p(app.xmpp.presence.ConnectionListener.class), p(app.prefs.PreferenceHelper.class), p(app.chat.system.AppExecutors.class), p(app.chat.ContactManager.class)));
        viewModel(app.newchat.NewChatViewModel.class, new app.newchat.ChatRepoFactory(p(android.app.Application.class), p(app.chat.system.AppExecutors.class), p(app.roster.dao.CellContactDao.class), p(com.prirorio.messenger.core.database.AppDatabase.class), p(app.prefs.PreferenceHelper.class), p(app.chat.ChatRepository.class), p(app.chat.ContactManager.class), p(app.xmpp.presence.ConnectionListener.class), p(app.chat.SettingsManager.class)));
        viewModel(app.login.otp.SettingsViewModel.class, new app.login.otp.OtpActionsFactory(p(app.chat.system.AppExecutors.class), p(app.xmpp.presence.ConnectionListener.class), p(app.prefs.PreferenceHelper.class)));
        viewModel(app.media.player.MediaViewModel.class, new app.media.player.TagViewModelFactory(p(app.chat.ChatRepository.class), p(app.chat.system.AppExecutors.class), p(app.xmpp.presence.ConnectionListener.class)));
        viewModel(app.ui.chat.location.tasks.LocationMapViewModel.class, new app.ui.chat.location.tasks.LocationTaskFactory(p(app.chat.ChatRepository.class), p(app.xmpp.presence.ConnectionListener.class), p(app.chat.system.AppExecutors.class), p(app.roster.dao.RosterDao2.class), p(app.chat.ContactManager.class), p(app.prefs.PreferenceHelper.class), p(android.app.Application.class)));
        viewModel(app.ui.prefs.edit.EditViewModel.class, new app.ui.prefs.edit.CropAvatarTaskFactory(p(android.app.Application.class), p(app.chat.system.AppExecutors.class)));
        viewModel(app.chat.contacts.listeners.ContactViewModel.class, new app.chat.contacts.listeners.ContactsAdapterFactory(p(android.app.Application.class), p(app.chat.ContactManager.class), p(app.chat.system.AppExecutors.class), p(com.prirorio.messenger.core.database.AppDatabase.class), p(app.chat.ChatRepository.class), p(app.prefs.PreferenceHelper.class), p(app.xmpp.presence.ConnectionListener.class)));
        viewModel(app.country.RegionViewModel.class, new app.country.CountryListLoaderFactory(p(android.app.Application.class), p(app.chat.system.AppExecutors.class)));
        viewModel(app.message.share.ProfileViewModel.class, new app.message.share.ShareViewModelFactory(p(android.app.Application.class), p(app.chat.system.AppExecutors.class), p(app.prefs.PreferenceHelper.class), p(app.chat.ChatRepository.class), p(app.chat.ContactManager.class), p(app.chat.MessageRepository.class), p(app.xmpp.presence.ConnectionListener.class), p(app.chat.SettingsManager.class), p(app.roster.dao.RosterDao2.class), p(app.roster.dao.SettingsRosterDao.class)));
        viewModel(app.createGroup.listeners.CreateGroupViewModel.class, new app.createGroup.listeners.CreateGroupInfoViewModelFactory(p(android.app.Application.class), p(app.roster.dao.CellContactDao.class), p(app.roster.dao.RosterDao2.class), p(com.prirorio.messenger.core.database.AppDatabase.class), p(app.xmpp.presence.ConnectionListener.class), p(app.prefs.PreferenceHelper.class), p(app.chat.system.AppExecutors.class), p(app.chat.SettingsManager.class), p(app.chat.ContactManager.class), p(app.chat.ChatRepository.class), p(app.chat.system.AddressResolver.class), p(app.insub.service.tasks.LocationHelper.class)));
        viewModel(app.chat.viewmodel.DownloadSession.class, new app.chat.viewmodel.DownloadViewModelFactory(p(android.app.Application.class), p(app.chat.ChatRepository.class)));
        viewModel(app.materials.MaterialsViewModel.class, new app.materials.RepositoryProvider(p(app.chat.ChatRepository.class)));
        bind(ViewModelProvider.Factory.class, new ViewModelFactory2(() -> viewModels));

        // workers: created by WorkManager through the AppWorkerFactory that InSubApp sets up
        Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workers = new HashMap<>();
        workers.put(DownloadWorker.class, provider(new DownloadWorkerFactory(p(app.roster.dao.LocationDao.class), p(app.chat.ChatRepository.class))));
        singleton(AppWorkerFactory.class, () -> new AppWorkerFactory(workers));

        // each injected class gets an injector that sets its @Inject fields
        AndroidInjector.Factory<Object> membersInjector = instance -> this::injectMembers;
        for (String name : INJECTED) {
            injectorFactories.put(name, () -> membersInjector);
        }
    }

    /** Injects the Application: DaggerApplication's own injector, then InSubApp's @Inject fields. */
    @Override
    public void inject(InSubApp application) {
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

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> Provider<T> provider(Provider factory) {
        return (Provider<T>) factory;
    }

    @SuppressWarnings("rawtypes")
    private void bind(Class<?> type, Provider factory) {
        bindings.put(type, factory);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void singleton(Class<?> type, Provider factory) {
        bindings.put(type, DoubleCheck.provider((Provider<Object>) factory));
    }

    @SuppressWarnings("rawtypes")
    private void viewModel(Class<? extends ViewModel> type, Provider factory) {
        viewModels.put(type, provider(factory));
        bindings.put(type, factory);
    }
}
