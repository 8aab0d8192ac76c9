package com.zaltabex.lib_provider;

/**
 * What the user module offers to other modules.
 */
public interface IUserModuleProvider {
    /** Reloads the signed-in user's data (VIP and pay state) with the stored token. */
    void updateUserInfoByToken();
}
