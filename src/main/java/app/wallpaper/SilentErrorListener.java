package app.wallpaper;

import b.e.c.q;
import b.e.c.u;

import com.Prisanex.Activity.HomeScreenActivity;

/**
 * Shared error callback. It only reads HomeScreenActivity.INITIAL_INDEX and ignores the error.
 */
public final class SilentErrorListener implements q.a {
    public static final SilentErrorListener instance = new SilentErrorListener();

    @Override
    public final void a(u error) {
        int yes = HomeScreenActivity.INITIAL_INDEX;
    }
}
