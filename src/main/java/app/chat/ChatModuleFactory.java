/*
 * Supplies a new ContactManager on each get() call, built from twelve injected providers covering
 * the application, executors, several daos and the preference helper. The constructor only stores
 * the providers, and none is resolved until get() runs. Each call therefore asks every provider
 * again and yields a fresh ContactManager, whose dependencies follow those providers' own scoping.
 */
package app.chat;

import android.app.Application;
import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;
import app.roster.dao.CellContactDao;
import app.roster.dao.DraftDao;
import app.roster.dao.MessageEntitySaver;
import app.roster.dao.MultimediaDao;
import app.roster.dao.RosterDao;
import app.roster.dao.RosterMediaDao;
import app.roster.dao.SettingsRosterDao;
import app.roster.dao.StickerDao;
import javax.inject.Provider;

public final class ChatModuleFactory implements Provider {
   public final Provider<Application> applicationProvider;
   public final Provider<AppExecutors> appExecutorsProvider;
   public final Provider<CellContactDao> cellContactDaoProvider;
   public final Provider<DraftDao> draftDaoProvider;
   public final Provider<MessageEntitySaver> messageEntitySaverProvider;
   public final Provider<MultimediaDao> multimediaDaoProvider;
   public final Provider<PreferenceHelper> preferenceHelperProvider;
   public final Provider<RosterDao> rosterDaoProvider;
   /**
    * This second RosterDao provider is kept apart from rosterDaoProvider because ContactManager
    * takes two RosterDao arguments at different positions. Swapping them would still compile but
    * would hand each slot the other dao.
    */
   public final Provider<RosterDao> rosterDao2Provider;
   public final Provider<RosterMediaDao> rosterMediaDaoProvider;
   public final Provider<SettingsRosterDao> settingsRosterDaoProvider;
   public final Provider<StickerDao> stickerDaoProvider;

   /**
    * The parameter order differs from the field declaration order. It matches the ContactManager
    * argument order that get() uses.
    */
   public ChatModuleFactory(Provider<Application> applicationProvider, Provider<AppExecutors> appExecutorsProvider, Provider<MessageEntitySaver> messageEntitySaverProvider, Provider<CellContactDao> cellContactDaoProvider, Provider<RosterDao> rosterDao2Provider, Provider<DraftDao> draftDaoProvider, Provider<RosterMediaDao> rosterMediaDaoProvider, Provider<RosterDao> rosterDaoProvider, Provider<SettingsRosterDao> settingsRosterDaoProvider, Provider<MultimediaDao> multimediaDaoProvider, Provider<StickerDao> stickerDaoProvider, Provider<PreferenceHelper> preferenceHelperProvider) {
      this.applicationProvider = applicationProvider;
      this.appExecutorsProvider = appExecutorsProvider;
      this.messageEntitySaverProvider = messageEntitySaverProvider;
      this.cellContactDaoProvider = cellContactDaoProvider;
      this.rosterDao2Provider = rosterDao2Provider;
      this.draftDaoProvider = draftDaoProvider;
      this.rosterMediaDaoProvider = rosterMediaDaoProvider;
      this.rosterDaoProvider = rosterDaoProvider;
      this.settingsRosterDaoProvider = settingsRosterDaoProvider;
      this.multimediaDaoProvider = multimediaDaoProvider;
      this.stickerDaoProvider = stickerDaoProvider;
      this.preferenceHelperProvider = preferenceHelperProvider;
   }

   @Override
   public Object get() {
      // Arguments follow constructor parameter order, not field order: application, executors,
      // saver, cell contacts, rosterDao2, drafts, roster media, rosterDao, settings, multimedia,
      // stickers, preferences. Reordering the same-typed RosterDao pair would misroute them
      // without any compile error.
      return new ContactManager(this.applicationProvider.get(), this.appExecutorsProvider.get(), this.messageEntitySaverProvider.get(), this.cellContactDaoProvider.get(), this.rosterDao2Provider.get(), this.draftDaoProvider.get(), this.rosterMediaDaoProvider.get(), this.rosterDaoProvider.get(), this.settingsRosterDaoProvider.get(), this.multimediaDaoProvider.get(), this.stickerDaoProvider.get(), this.preferenceHelperProvider.get());
   }
}
