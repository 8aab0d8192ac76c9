package com.zaltabex.lib_provider;

/**
 * Where modules register the services they offer to others. The user module registers its
 * provider when it starts; until then (and in a build without it) the provider is null.
 */
public class ProviderManager {
    private static final ProviderManager INSTANCE = new ProviderManager();
    private IUserModuleProvider userModuleProvider;

    public static ProviderManager getInstance() {
        return INSTANCE;
    }

    public IUserModuleProvider getUserModuleProvider() {
        return userModuleProvider;
    }

    public void setUserModuleProvider(IUserModuleProvider userModuleProvider) {
        this.userModuleProvider = userModuleProvider;
    }
}
