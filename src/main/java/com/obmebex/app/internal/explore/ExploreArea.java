package com.obmebex.app.internal.explore;

import android.content.Intent;

/**
 * One entry of the explore menu: its title, background, the screen it opens and the name
 * analytics records for it.
 */
public class ExploreArea {
    public final String title;
    public final int backgroundRes;
    public final Intent target;
    public final String eventName;

    private ExploreArea(String title, int backgroundRes, Intent target, String eventName) {
        this.title = title;
        this.backgroundRes = backgroundRes;
        this.target = target;
        this.eventName = eventName;
    }

    public static ExploreArea createExploreArea(String title, int backgroundRes, Intent target, String eventName) {
        return new ExploreArea(title, backgroundRes, target, eventName);
    }
}
