package app.listeners;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public class ErrorLogListener implements b.e.c.q.a {
    public ErrorLogListener(SubSkinHorizontalActivity activity) {

    }

    /**
     * Request errors cause no visible change on screen.
     */
    @Override
    public void a(b.e.c.u error) {
        String log = " error " + error;
    }
}
