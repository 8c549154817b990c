// Replacement for LitePal's LitePalApplication: the app's Application base, giving the database its context.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context context;

    public LitePalApplication() {
        // Kept from construction on; the database is opened only later, after the base context is attached.
        context = this;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("the Application does not extend LitePalApplication");
        }
        return context;
    }
}
