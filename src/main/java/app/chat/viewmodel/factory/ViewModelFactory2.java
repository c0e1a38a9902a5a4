package app.chat.viewmodel.factory;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactory2 implements Provider {
  public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> provider;

  public ViewModelFactory2(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    // Each call builds a new ViewModelFactory from the map the provider returns at that moment.
    return new ViewModelFactory(provider.get());
  }
}
