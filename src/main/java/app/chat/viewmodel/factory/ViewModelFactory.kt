package app.chat.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * ModelFactory class is object generator for different type of view model, used by ViewModelProviders, can be modify to support various requirement and object creation.
 *
 */
class ViewModelFactory(private val creators: Map<Class<out ViewModel>, Provider<ViewModel>>) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        try {
            // An exact key match wins; otherwise the first key that is a subclass of modelClass is
            // used, and with several such keys the map's iteration order decides.
            var creator: Provider<out ViewModel>? = creators[modelClass]
            if (creator == null) {
                for ((key, value) in creators) {
                    if (modelClass.isAssignableFrom(key)) {
                        creator = value
                        break
                    }
                }
            }

            requireNotNull(creator) { "unknown model class $modelClass" }
            return creator.get() as T
        } catch (e: Exception) {
            // Every failure, including an unknown class, reaches the caller as a RuntimeException.
            throw RuntimeException(e)
        }

    }

    /**
     * Provider of the factory: each call builds a new ViewModelFactory from the map the provider
     * returns at that moment.
     */
    class Factory(
        private val provider: Provider<Map<Class<out ViewModel>, Provider<ViewModel>>>
    ) : Provider<ViewModelFactory> {
        override fun get(): ViewModelFactory = ViewModelFactory(provider.get())
    }
}
