package app.wallpaper;

import b.e.c.q;
import b.e.c.u;

import com.Prisanex.Activity.HomeScreenActivity;

/**
 * The error is ignored and the activity argument is not kept.
 */
public class NoOpErrorListener implements q.a {
    public NoOpErrorListener(HomeScreenActivity activity) {
    }

    @Override
    public void a(u error) {
    }
}
