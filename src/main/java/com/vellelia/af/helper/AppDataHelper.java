/*
 * Keeps the current user profile in one shared instance created when the class loads; callers
 * store it with setUserProfile and read it back later, and it is null until set.
 */
package com.vellelia.af.helper;

import com.vellelia.af.dataset.UserProfile;

public class AppDataHelper {

    private static AppDataHelper mInstance = new AppDataHelper();
    UserProfile userProfile;

    public AppDataHelper() {


    }

    public static AppDataHelper getInstance() {
        return mInstance;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
