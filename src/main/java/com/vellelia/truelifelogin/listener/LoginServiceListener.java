package com.vellelia.truelifelogin.listener;

/**
 * Results of LoginService, delivered to the context that created it.
 */
public interface LoginServiceListener {

    void onLoginSuccess(String userProfileJson);

    void onResetpassSuccess(String s);

    void onRegisterSuccess(String s);

    void onLoginError(String msg);

    void onCanceled();

    void onLogoutSuccess();

    void onRefreshAccessToken(boolean isSuccess);
}
