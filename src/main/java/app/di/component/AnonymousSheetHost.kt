package app.di.component

/**
 * Marks an activity or fragment whose `@Inject` fields are set as it comes up (see
 * app.chat.core.di.injector.AutoInjectorCallbacks): activities when created, fragments when
 * attached to their activity.
 */
interface AnonymousSheetHost
