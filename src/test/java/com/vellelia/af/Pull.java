package com.vellelia.af;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Field;

/** Plays a user's pull on a pull-to-refresh view: hands it to the listener the screen set. */
public class Pull {

    public static void up(PullToRefreshBase view) throws Exception {
        listener(view).onPullUpToRefresh(view);
    }

    public static void down(PullToRefreshBase view) throws Exception {
        listener(view).onPullDownToRefresh(view);
    }

    private static PullToRefreshBase.OnRefreshListener2 listener(PullToRefreshBase view) throws Exception {
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        return (PullToRefreshBase.OnRefreshListener2) field.get(view);
    }
}
