/*
 * Holds the string constants for authentication: request keys, an account type, page-type tags,
 * token type names with display labels, and web and OAuth 2 endpoint addresses. Fields are
 * instance finals, not static, so reading them needs an instance.
 */
package com.vellelia.truelifelogin.authentication;

/**
 * Package-private, so only classes in this package can use these constants.
 */
class AccountGeneral {
    final String KEY_CLIENT_ID = "client_id";
    final String KEY_CLIENT_SECRET = "client_secret";
    final String KEY_CLIENT_FLOW = "client_flow";
    final String KEY_APP_NAME = "app_name";

    final String ST_APPID = "YOUR_APP_ID";
    final String ST_SECRET = "YOUR_CLIENT_SECRET";
    final String ACCOUNT_TYPE = "com.vellelia.truelifelogin";
    final String REGISTER_TYPE = "register";
    final String FORGET_TYPE  = "forget";
    final String HELP_TYPE = "help";
    final String POLICY_TYPE = "policy";
    final String KEY_URL = "url";
    final String KEY_LANG = "lang";
    /**
     * Begins with an ampersand, so it fits only after a URL that already has a query string.
     */
    final String DEVICE = "&device=android";

    final String AUTHTOKEN_TYPE_READ_ONLY = "Read only";
    final String AUTHTOKEN_TYPE_READ_ONLY_LABEL = "Read only access to an TrueID account";
    final String AUTHTOKEN_TYPE_FULL_ACCESS = "Full access";
    final String AUTHTOKEN_TYPE_FULL_ACCESS_LABEL = "Full access to an TrueID account";

    //Register and Login TRUEID (IN APP)
    final String LOGIN = "https://www.trueid.net/member/login?redirect_uri=trueid://";
    /**
     * Ends with the client_id parameter name, so the caller must append the id value.
     */
    final String REGISTER = "https://trueid.net/member/register?client_id=";
    final String FORGETPASSWORD = "https://trueid.net/member/recovery?client_id=";

    //API URL for TRUESDK (OAUTH 2)
    final String signInAPI = "https://auth.trueid.net/rest/oauth2app/token";
    final String signOutAPI = "https://auth.trueid.net/rest/oauth2app/revoke";
    final String checkScopeAPI = "https://auth.trueid.net/rest/oauth2app/checkscope";
    /**
     * Same address as signInAPI and refreshAccessTokenAPI, so only the request contents tell these
     * calls apart.
     */
    final String userExchangeCodeAPI = "https://auth.trueid.net/rest/oauth2app/token";
    final String requestCodeAPI = "https://auth.trueid.net/rest/oauth2app/auth";
    final String refreshAccessTokenAPI = "https://auth.trueid.net/rest/oauth2app/token";
    final String getProfileAPI = "https://data.trueid.net/profile/me";
    final String getHelpUrl = "https://www.trueid.net/about?client_id=29&lang=#showcase6";
    final String getpolicyUrl = "https://www.trueid.net/privacy/policy";
}
