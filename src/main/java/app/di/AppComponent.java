/*
 * The constructor fills three maps, and the other methods only read them. bindings ties each class
 * to a provider, viewModels feeds the ViewModelProvider.Factory binding, and injectorFactories
 * ties class names to one shared members injector. get looks a class up in bindings, p wraps get
 * so a factory can be given a dependency that is bound later, and injectMembers fills each @Inject
 * field with get of its type. Single instances are cached by DoubleCheck on first use, while view
 * models are built new on every request. The component must be fully constructed before inject or
 * injectMembers runs, since both rely on the finished maps.
 */
package app.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.ListenableWorker;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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
import app.di.provider.ProvideApplicationFactory;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;

import app.chat.ChatModuleFactory;
import app.chat.ChatRepository;
import app.chat.ChatRepositoryFactory;
import app.chat.ContactManager;
import app.chat.LocationRepository;
import app.chat.LocationRepositoryFactory;
import app.chat.MessageListMapperFactory;
import app.chat.MessageRepository;
import app.chat.MessageRepositoryFactory;
import app.chat.SettingsManager;
import app.chat.VCardImporter;
import app.chat.VCardImporterFactory;
import app.chat.contacts.listeners.ContactViewModel;
import app.chat.contacts.listeners.ContactsAdapterFactory;
import app.chat.system.AddressResolver;
import app.chat.system.AppExecutors;
import app.chat.system.AppExecutorsFactory;
import app.chat.system.MapViewModelFactory;
import app.chat.viewmodel.DownloadSession;
import app.chat.viewmodel.DownloadViewModelFactory;
import app.country.CountryListLoaderFactory;
import app.country.RegionViewModel;
import app.createGroup.listeners.CreateGroupInfoViewModelFactory;
import app.createGroup.listeners.CreateGroupViewModel;
import app.di.provider.ProvideAppDatabaseFactory;
import app.di.provider.ProvideDaoEightFactory;
import app.di.provider.ProvideDaoFiveFactory;
import app.di.provider.ProvideDaoFourFactory;
import app.di.provider.ProvideDaoNineFactory;
import app.di.provider.ProvideDaoOneFactory;
import app.di.provider.ProvideDaoSevenFactory;
import app.di.provider.ProvideDaoTenFactory;
import app.di.provider.ProvideDaoThreeFactory;
import app.di.provider.ProvideDaoTwoFactory;
import app.di.provider.ProvidePreferencesManagerFactory;
import app.di.provider.ProvideSubConnectionFactory;
import app.discover.DiscoverViewModel;
import app.discover.DiscoverViewModelFactory;
import app.download.work.DownloadWorkerFactory;
import app.folder.action.ActionsFactory;
import app.group.profile.GroupProfileViewModel;
import app.group.profile.GroupViewModelFactory;
import app.insub.service.tasks.LocationHelper;
import app.insub.service.tasks.TaskFactory;
import app.login.otp.OtpActionsFactory;
import app.login.otp.SettingsViewModel;
import app.materials.MaterialsViewModel;
import app.materials.RepositoryProvider;
import app.media.player.MediaViewModel;
import app.media.player.TagViewModelFactory;
import app.message.share.ProfileViewModel;
import app.message.share.ShareViewModelFactory;
import app.newchat.ChatRepoFactory;
import app.newchat.NewChatViewModel;
import app.notification.NotificationViewModel;
import app.prefs.PreferenceHelper;
import app.prefs.PreferenceStore;
import app.prefs.PreferenceStoreFactory;
import app.profile.action.EditProfileNameViewModel;
import app.roster.dao.CellContactDao;
import app.roster.dao.DraftDao;
import app.roster.dao.LocationDao;
import app.roster.dao.MessageEntitySaver;
import app.roster.dao.MultimediaDao;
import app.roster.dao.RosterDao;
import app.roster.dao.RosterMediaDao;
import app.roster.dao.SettingsRosterDao;
import app.roster.dao.StickerDao;
import app.roster.viewmodel.RepositoryFactory;
import app.roster.viewmodel2.ProviderFactory;
import app.ui.chat.location.tasks.LocationMapViewModel;
import app.ui.chat.location.tasks.LocationTaskFactory;
import app.ui.prefs.edit.CropAvatarTaskFactory;
import app.ui.prefs.edit.EditViewModel;
import app.xmpp.presence.ConnectionListener;
import app.xmpp.presence.ServiceFactory;
import app.xmpp.presence.SubConnectionGuard;
import com.prirorio.messenger.core.database.AppDatabase;
import com.prirorio.messenger.ui.chat.download.DownloadWorker;

/**
 * The app's component, written by hand: no annotation processor runs in this build, so this class
 * does what Dagger's generated component would. It creates the app's objects through the provider
 * factories (app/di/provider and the *Factory classes beside each class), one instance each for
 * the database, the DAOs, the preferences, the connection and the repositories, a new one on each
 * request for the view models; and it sets the {@code @Inject} fields of the Application and of
 * each activity, fragment and service named in {@link #INJECTED}. Each factory gets the module and,
 * for each of its {@code Provider<T>} parameters, the binding of {@code T}, as Dagger's generated
 * component would.
 *
 * <p>InSubApp returns it from applicationInjector(); DaggerApplication.onCreate runs it.
 * Activities are then injected by AutoInjectorCallbacks, fragments by BaseFragment.onAttach
 * (through their activity's fragment injector) and services by AndroidInjection.inject in their
 * onCreate.
 */
public final class AppComponent implements AndroidInjector<DaggerApplication> {

    /**
     * The activities, fragments and services whose {@code @Inject} fields this component sets.
     */
    static final Class<?>[] INJECTED = {
            com.prirorio.messenger.core.service.CustomFirebaseMessagingService.class,
            com.prirorio.messenger.core.service.InSubConnectionService.class,
            com.prirorio.messenger.core.service.LocationService.class,
            com.prirorio.messenger.ui.chat.ChatViewActivity.class,
            com.prirorio.messenger.ui.chat.PopupActivity.class,
            com.prirorio.messenger.ui.chat.anonymous.AnonymousBottomFragment.class,
            com.prirorio.messenger.ui.chat.anonymous.AnonymousBottomListFragment.class,
            com.prirorio.messenger.ui.chat.anonymous.settings.AnonymousBottomSettingsFragment.class,
            com.prirorio.messenger.ui.chat.anonymous.settings.AnonymousAvatarFragment.class,
            com.prirorio.messenger.ui.chat.attachment.AttachmentFragment.class,
            com.prirorio.messenger.ui.chat.attachment.CustomPreviewItemFragment.class,
            com.prirorio.messenger.ui.chat.attachment.CustomSelectedPreviewActivity.class,
            com.prirorio.messenger.ui.chat.attachment.SelectImageActivity.class,
            com.prirorio.messenger.ui.chat.camera.CameraActivity.class,
            com.prirorio.messenger.ui.chat.camera.PicturePreviewActivity.class,
            com.prirorio.messenger.ui.chat.camera.VideoPreviewActivity.class,
            com.prirorio.messenger.ui.chat.link.LinkActionFragment.class,
            com.prirorio.messenger.ui.chat.location.LocationDialog.class,
            com.prirorio.messenger.ui.chat.location.LocationMapFragment.class,
            com.prirorio.messenger.ui.chats.ChatListFragment.class,
            com.prirorio.messenger.ui.chats.search.ChatsSearchableActivity.class,
            com.prirorio.messenger.ui.contacts.ContactFragment.class,
            com.prirorio.messenger.ui.contacts.AddContactActivity.class,
            com.prirorio.messenger.ui.contacts.ContactTabFragment.class,
            com.prirorio.messenger.ui.contacts.ContactsNearbyActivity.class,
            com.prirorio.messenger.ui.create_group.CreateGroupMembersFragment.class,
            com.prirorio.messenger.ui.create_group.CreateGroupInfoFragment.class,
            com.prirorio.messenger.ui.create_group.CreateGroupSelectFragment.class,
            com.prirorio.messenger.ui.deeplink.DeepLinkActivity.class,
            com.prirorio.messenger.ui.discover.DiscoverListFragment.class,
            com.prirorio.messenger.ui.discover.map.DiscoverBottomFragment.class,
            com.prirorio.messenger.ui.discover.map.DiscoverIntentBottomFragment.class,
            com.prirorio.messenger.ui.discover.map.DiscoverMapActivity.class,
            com.prirorio.messenger.ui.folder.FolderActivity.class,
            com.prirorio.messenger.ui.login.AuthFragment.class,
            com.prirorio.messenger.ui.login.OTPCodeActivity.class,
            com.prirorio.messenger.ui.login.country_code.CountryCodeFragment.class,
            com.prirorio.messenger.ui.login.info.YourInfoActivity.class,
            com.prirorio.messenger.ui.login.notification_allow.NotificationAllowActivity.class,
            com.prirorio.messenger.ui.mainscreen.MainScreenActivity.class,
            com.prirorio.messenger.ui.materials.MaterialsActivity.class,
            com.prirorio.messenger.ui.materials.files.FileFragment.class,
            com.prirorio.messenger.ui.materials.links.LinksFragment.class,
            com.prirorio.messenger.ui.materials.media.MediaFragment.class,
            com.prirorio.messenger.ui.new_chat.NewChatActivity.class,
            com.prirorio.messenger.ui.preview.PreviewActivity.class,
            com.prirorio.messenger.ui.profile.ProfileFragment.class,
            com.prirorio.messenger.ui.profile.ProfileRosterActivity.class,
            com.prirorio.messenger.ui.profile.avatar.AvatarCropActivity.class,
            com.prirorio.messenger.ui.profile.edit_mode.EditInfoActivity.class,
            com.prirorio.messenger.ui.profile.edit_mode.EditOtherProfileNameActivity.class,
            com.prirorio.messenger.ui.profile.edit_mode.EditProfileNameActivity.class,
            com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity.class,
            com.prirorio.messenger.ui.profile.preview.ProfilePreviewActivity.class,
            com.prirorio.messenger.ui.profile.share.ShareBottomFragment.class,
            com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment.class,
            com.prirorio.messenger.ui.profile_group.GroupFragment.class,
            com.prirorio.messenger.ui.profile_group.GroupNearbyFragment.class,
            com.prirorio.messenger.ui.profile_group.GroupProfileActivity.class,
            com.prirorio.messenger.ui.profile_group.edit.EditGroupActivity.class,
            com.prirorio.messenger.ui.profile_group.edit.EditGroupDescriptionFragment.class,
            com.prirorio.messenger.ui.profile_group.link.LinkOptionActivity.class,
            com.prirorio.messenger.ui.profile_group.members.AddMemberActivity.class,
            com.prirorio.messenger.ui.profile_group.preview.GroupPreviewActivity.class,
            com.prirorio.messenger.ui.splash.SplashScreenActivity.class,
    };

    public final Map<Class<?>, Provider<?>> bindings = new HashMap<>();
    /**
     * Holds each view model's provider again, in registration order, for the
     * ViewModelProvider.Factory binding. Keys are full classes, so the three RosterViewModel
     * classes stay apart.
     */
    public final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new LinkedHashMap<>();
    /**
     * Keyed by class name, the form that the string-keyed map of DispatchingAndroidInjector takes.
     */
    public final Map<String, Provider<AndroidInjector.Factory<?>>> injectorFactories = new HashMap<>();
    /**
     * One module, shared by every provide factory that takes one.
     */
    private final AppModule module = new AppModule();

    public AppComponent(Application application) {
        // Hands back the constructor's application, so the Application binding always starts from
        // the same object.
        Provider<Application> applicationInstance = () -> application;
        // Not wrapped in DoubleCheck, so each request goes through the factory again.
        bindings.put(Application.class, new ProvideApplicationFactory(module, applicationInstance));

        // one instance each
        single(AppDatabase.class, new ProvideAppDatabaseFactory(module, p(Application.class)));
        // Each DAO factory reads the database through p, so asking for any DAO first builds the
        // database if that has not happened yet.
        single(DraftDao.class, new ProvideDaoOneFactory(module, p(AppDatabase.class)));
        single(StickerDao.class, new ProvideDaoTwoFactory(module, p(AppDatabase.class)));
        single(RosterDao.class, new ProvideDaoThreeFactory(module, p(AppDatabase.class)));
        single(LocationDao.class, new ProvideDaoFourFactory(module, p(AppDatabase.class)));
        single(SettingsRosterDao.class, new ProvideDaoFiveFactory(module, p(AppDatabase.class)));
        single(MultimediaDao.class, new ProvideDaoSevenFactory(module, p(AppDatabase.class)));
        single(RosterMediaDao.class, new ProvideDaoEightFactory(module, p(AppDatabase.class)));
        single(CellContactDao.class, new ProvideDaoNineFactory(module, p(AppDatabase.class)));
        single(MessageEntitySaver.class, new ProvideDaoTenFactory(module, p(AppDatabase.class)));
        // PreferenceStore needs only the application, and PreferenceHelper on the next line is
        // built on top of it.
        single(PreferenceStore.class, new PreferenceStoreFactory(p(Application.class)));
        // AppExecutors is bound further down. That works because p looks the binding up only when
        // this helper is first built, not now.
        single(PreferenceHelper.class, new ProvidePreferencesManagerFactory(module, p(PreferenceStore.class), p(Application.class), p(AppExecutors.class)));
        // Every dependency is named through p, so none is built while the component is
        // constructed; each is resolved when the factory asks for it.
        single(ConnectionListener.class, new ServiceFactory(p(Application.class), p(ContactManager.class), p(VCardImporter.class), p(ChatRepository.class), p(MessageRepository.class), p(SettingsManager.class), p(PreferenceHelper.class), p(AppExecutors.class), p(AddressResolver.class)));
        // Built on top of the one ConnectionListener instance.
        single(SubConnectionGuard.class, new ProvideSubConnectionFactory(module, p(ConnectionListener.class)));
        single(ContactManager.class, new ChatModuleFactory(p(Application.class), p(AppExecutors.class), p(MessageEntitySaver.class), p(CellContactDao.class), p(RosterDao.class), p(DraftDao.class), p(RosterMediaDao.class), p(RosterDao.class), p(SettingsRosterDao.class), p(MultimediaDao.class), p(StickerDao.class), p(PreferenceHelper.class)));
        // The factory names MessageRepository, ContactManager and LocationHelper, which are bound
        // elsewhere in this list. Because p defers the lookups, the order of the single calls does
        // not matter.
        single(ChatRepository.class, new ChatRepositoryFactory(p(Application.class), p(AppExecutors.class), p(RosterDao.class), p(SettingsRosterDao.class), p(RosterDao.class), p(CellContactDao.class), p(LocationDao.class), p(MultimediaDao.class), p(PreferenceHelper.class), p(MessageRepository.class), p(SettingsManager.class), p(ContactManager.class), p(LocationHelper.class), p(AppDatabase.class)));
        single(LocationRepository.class, new LocationRepositoryFactory(p(AppExecutors.class), p(StickerDao.class)));
        // SettingsManager is built by MessageListMapperFactory. The key, not the factory's name,
        // decides what a request for SettingsManager gets.
        single(SettingsManager.class, new MessageListMapperFactory(p(AppExecutors.class), p(MultimediaDao.class), p(RosterDao.class), p(PreferenceHelper.class)));
        single(MessageRepository.class, new MessageRepositoryFactory(p(Application.class), p(AppExecutors.class), p(RosterDao.class), p(SettingsRosterDao.class), p(LocationDao.class), p(CellContactDao.class), p(DraftDao.class), p(RosterMediaDao.class), p(RosterDao.class), p(PreferenceHelper.class), p(AddressResolver.class), p(AppDatabase.class)));
        single(VCardImporter.class, new VCardImporterFactory(p(Application.class), p(AppExecutors.class), p(CellContactDao.class), p(MessageEntitySaver.class), p(RosterDao.class), p(PreferenceHelper.class)));
        // LocationHelper and AddressResolver are likewise keyed by the class requested, built by
        // TaskFactory and MapViewModelFactory. AddressResolver in turn needs LocationRepository.
        single(LocationHelper.class, new TaskFactory(p(Application.class), p(AppExecutors.class)));
        single(AddressResolver.class, new MapViewModelFactory(p(Application.class), p(AppExecutors.class), p(LocationRepository.class)));
        // The factory is a shared instance, and DoubleCheck still caches the first AppExecutors it
        // returns for every later request.
        single(AppExecutors.class, AppExecutorsFactory.INSTANCE);

        // view models, a new one on each request (through ViewModelProvider.Factory or an @Inject field)
        viewModel(app.roster.viewmodel.RosterViewModel.class, new RepositoryFactory(p(Application.class), p(AppExecutors.class), p(PreferenceHelper.class), p(ChatRepository.class), p(MessageRepository.class), p(ContactManager.class), p(ConnectionListener.class), p(SettingsManager.class), p(RosterDao.class), p(CellContactDao.class), p(SettingsRosterDao.class), p(LocationHelper.class), p(AppDatabase.class)));
        viewModel(app.folder.action.RosterViewModel.class, new ActionsFactory(p(Application.class), p(AppExecutors.class), p(PreferenceHelper.class), p(ChatRepository.class), p(ContactManager.class), p(ConnectionListener.class), p(SettingsManager.class)));
        viewModel(app.roster.viewmodel2.RosterViewModel.class, new ProviderFactory(p(ChatRepository.class)));
        viewModel(DiscoverViewModel.class, new DiscoverViewModelFactory(p(Application.class), p(AppExecutors.class), p(AppDatabase.class), p(ChatRepository.class), p(RosterDao.class), p(ConnectionListener.class), p(PreferenceHelper.class), p(AddressResolver.class), p(LocationHelper.class)));
        viewModel(GroupProfileViewModel.class, new GroupViewModelFactory(p(Application.class), p(CellContactDao.class), p(RosterDao.class), p(AppDatabase.class), p(ConnectionListener.class), p(PreferenceHelper.class), p(AppExecutors.class), p(ContactManager.class), p(SettingsManager.class), p(ChatRepository.class), p(AddressResolver.class), p(LocationHelper.class)));
        // Built inline: every request makes a new view model and looks up its five dependencies
        // with get at that moment.
        viewModel(app.chat.ui.AnonymousViewModel.class, () -> new app.chat.ui.AnonymousViewModel(get(ConnectionListener.class), get(ContactManager.class), get(AppExecutors.class), get(MessageEntitySaver.class), get(PreferenceHelper.class)));
        viewModel(app.chat.ui.ChatViewModel.class, new app.chat.ui.ChatViewModelFactory(p(Application.class), p(ConnectionListener.class), p(ContactManager.class), p(ChatRepository.class), p(MessageRepository.class), p(AppExecutors.class)));
        viewModel(EditProfileNameViewModel.class, new app.profile.action.ProfileViewModelFactory(p(Application.class), p(MessageEntitySaver.class), p(CellContactDao.class), p(ConnectionListener.class), p(PreferenceHelper.class), p(AppExecutors.class), p(ContactManager.class), p(SettingsManager.class), p(MessageRepository.class), p(ChatRepository.class)));
        viewModel(NotificationViewModel.class, new app.notification.ProfileViewModelFactory(p(Application.class), p(MessageEntitySaver.class), p(CellContactDao.class), p(ConnectionListener.class), p(PreferenceHelper.class), p(AppExecutors.class), p(ContactManager.class)));
        viewModel(NewChatViewModel.class, new ChatRepoFactory(p(Application.class), p(AppExecutors.class), p(CellContactDao.class), p(AppDatabase.class), p(PreferenceHelper.class), p(ChatRepository.class), p(ContactManager.class), p(ConnectionListener.class), p(SettingsManager.class)));
        viewModel(SettingsViewModel.class, new OtpActionsFactory(p(AppExecutors.class), p(ConnectionListener.class), p(PreferenceHelper.class)));
        viewModel(MediaViewModel.class, new TagViewModelFactory(p(ChatRepository.class), p(AppExecutors.class), p(ConnectionListener.class)));
        viewModel(LocationMapViewModel.class, new LocationTaskFactory(p(ChatRepository.class), p(ConnectionListener.class), p(AppExecutors.class), p(RosterDao.class), p(ContactManager.class), p(PreferenceHelper.class), p(Application.class)));
        viewModel(EditViewModel.class, new CropAvatarTaskFactory(p(Application.class), p(AppExecutors.class)));
        viewModel(ContactViewModel.class, new ContactsAdapterFactory(p(Application.class), p(ContactManager.class), p(AppExecutors.class), p(AppDatabase.class), p(ChatRepository.class), p(PreferenceHelper.class), p(ConnectionListener.class)));
        // Gives RegionViewModel the application and executors, the two arguments of its
        // constructor.
        viewModel(RegionViewModel.class, new CountryListLoaderFactory(p(Application.class), p(AppExecutors.class)));
        viewModel(ProfileViewModel.class, new ShareViewModelFactory(p(Application.class), p(AppExecutors.class), p(PreferenceHelper.class), p(ChatRepository.class), p(ContactManager.class), p(MessageRepository.class), p(ConnectionListener.class), p(SettingsManager.class), p(RosterDao.class), p(SettingsRosterDao.class)));
        viewModel(CreateGroupViewModel.class, new CreateGroupInfoViewModelFactory(p(Application.class), p(CellContactDao.class), p(RosterDao.class), p(AppDatabase.class), p(ConnectionListener.class), p(PreferenceHelper.class), p(AppExecutors.class), p(SettingsManager.class), p(ContactManager.class), p(ChatRepository.class), p(AddressResolver.class), p(LocationHelper.class)));
        // DownloadSession is registered like the view models, so each request builds a new one.
        viewModel(DownloadSession.class, new DownloadViewModelFactory(p(Application.class), p(ChatRepository.class)));
        viewModel(MaterialsViewModel.class, new RepositoryProvider(p(ChatRepository.class)));
        // The map is handed over through a lambda, so the factory reads it when used. This binding
        // is not cached by the component.
        bindings.put(ViewModelProvider.Factory.class, new ViewModelFactory.Factory(() -> viewModels));

        // workers that WorkManager creates through the AppWorkerFactory that InSubApp sets up
        Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workers = new HashMap<>();
        // The worker's factory gets LocationDao and ChatRepository through p, so they are looked
        // up only when the factory asks for them.
        workers.put(DownloadWorker.class, new DownloadWorkerFactory(p(LocationDao.class), p(ChatRepository.class)));
        // One AppWorkerFactory for the app's life, holding this map.
        bindings.put(AppWorkerFactory.class, DoubleCheck.provider(() -> new AppWorkerFactory(workers)));

        // each injected class gets an injector that sets its @Inject fields
        AndroidInjector.Factory<Object> membersInjector = instance -> this::injectMembers;
        for (Class<?> type : INJECTED) {
            // Lookup is by the exact class name of the object being injected. A subclass of a
            // listed class, or an unlisted class, gets no injector from this map.
            injectorFactories.put(type.getName(), () -> membersInjector);
        }
    }

    private <T> void single(Class<T> type, Provider<? extends T> factory) {
        // Adapting the factory to Provider<T> lets DoubleCheck wrap it: the first get calls
        // factory.get(), and every later get returns that same result.
        Provider<T> delegate = factory::get;
        bindings.put(type, DoubleCheck.provider(delegate));
    }

    @SuppressWarnings("unchecked")
    private void viewModel(Class<? extends ViewModel> type, Provider<? extends ViewModel> factory) {
        // No caching: both maps hold the same provider, so a ViewModelProvider.Factory request and
        // an @Inject field each get a new instance. The unchecked cast only widens the declared
        // type of what the provider returns.
        viewModels.put(type, (Provider<ViewModel>) factory);
        bindings.put(type, factory);
    }

    /** Injects the Application (InSubApp): DaggerApplication's own injector, then its @Inject fields. */
    @Override
    public void inject(DaggerApplication application) {
        // The injector set here is a new dispatchingInjector(), built from the same
        // injectorFactories map as every other one.
        DaggerApplication_MembersInjector.injectAndroidInjector(application, dispatchingInjector());
        injectMembers(application);
    }

    /** A DispatchingAndroidInjector over the classes of {@link #INJECTED}. */
    public <T> DispatchingAndroidInjector<T> dispatchingInjector() {
        // A new instance on each call, with no class-keyed entries, so only the class-name map is
        // consulted.
        return DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), injectorFactories);
    }

    /** Sets every {@code @Inject} field of {@code target}, its superclasses' included. */
    public void injectMembers(Object target) {
        // Walks from the object's own class up through its superclasses, stopping before Object,
        // so inherited @Inject fields are filled after the subclass's own.
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Static fields are skipped even when they are annotated.
                if (!field.isAnnotationPresent(Inject.class) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // DispatchingAndroidInjector has no binding, so such a field gets a new one. Any
                // other type must be bound under its exact declared class, or get throws.
                Object value = field.getType() == DispatchingAndroidInjector.class
                        ? dispatchingInjector() : get(field.getType());
                try {
                    // Needed for private fields. A failure is rethrown as an IllegalStateException
                    // naming the field.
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
        // An unbound class fails at once with its name, before any field is set to a value for it.
        if (provider == null) {
            throw new IllegalStateException("No binding for " + type.getName());
        }
        // The cast relies on each binding's provider giving an instance of its key class. Single
        // instances come from the cache, while view models are new each time.
        return (T) provider.get();
    }

    /** A provider that asks for the binding of {@code type} each time, so bindings may come in any order. */
    public <T> Provider<T> p(Class<T> type) {
        // A missing binding throws only when the returned provider is first used, not here.
        return () -> get(type);
    }
}
