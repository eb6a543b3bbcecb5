package app.wallpaper;

import b.e.c.q;
import b.e.c.u;

import com.Prisanex.Activity.HomeScreenActivity;

/**
 * Shared error callback. The error text is formatted but not shown to the user.
 */
public final class ErrorLogListener implements q.a {
    public static final ErrorLogListener instance = new ErrorLogListener();

    @Override
    public final void a(u error) {
        int yes = HomeScreenActivity.INITIAL_INDEX;
        String tag_log = "error " + error;
    }
}
