/*
 * Immutable pairing of a session token with a nested UserInfo that carries only the user id; both
 * are fixed in the constructor and read through getters.
 */
package com.zaltabex.libbasecoreui.user;

/**
 * The signed-in user: the token of the session and the user's own data.
 */
public class UserInfoEntity {
    private final String token;
    private final UserInfo userInfo;

    public UserInfoEntity(String token, String userId) {
        this.token = token;
        this.userInfo = new UserInfo(userId);
    }

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Built by the outer constructor from the id alone.
     */
    public static class UserInfo {
        private final String user_id;

        public UserInfo(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
