package app.wallpaper;

import b.e.c.q;
import b.e.c.u;

import com.Prisanex.Activity.HomeScreenActivity;

/**
 * The activity argument is not kept, and the error text is built but not output.
 */
public class LogErrorListener implements q.a {

    public LogErrorListener(HomeScreenActivity activity) {

    }

    @Override
    public void a(u error) {
        String tag_log = " error " + error;

    }
}
