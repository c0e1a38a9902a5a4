package app.materials;

import app.chat.ChatRepository;

public final class RepositoryProvider implements i1.a.a<MaterialsViewModel>
{
	public final i1.a.a<ChatRepository> factory;

	/**
	 * Each call constructs a new MaterialsViewModel. No instance is cached here.
	 */
	@Override
	public MaterialsViewModel get() {
		return new MaterialsViewModel(this.factory.get());
	}


	public RepositoryProvider(i1.a.a<ChatRepository> factory) {
		this.factory = factory;
	}
}
