/*
 * Provider that builds a new MaterialsViewModel on each get call, fetching a fresh ChatRepository
 * from the wrapped provider every time.
 */
package app.materials;

import app.chat.ChatRepository;

public final class RepositoryProvider implements javax.inject.Provider<MaterialsViewModel>
{
	public final javax.inject.Provider<ChatRepository> factory;

	@Override
	public MaterialsViewModel get() {
		return new MaterialsViewModel(this.factory.get());
	}


	public RepositoryProvider(javax.inject.Provider<ChatRepository> factory) {
		this.factory = factory;
	}
}
