package app.listeners;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * Shared stateless instance; any failure passed in has no effect.
 */
public final class FailureLogListener implements b.i.b.f.a.h.a {
    public static final FailureLogListener INSTANCE = new FailureLogListener();

    @Override
    public final void b(Exception e) {
        String tag = SubSkinHorizontalActivity.TAG;
    }
}
