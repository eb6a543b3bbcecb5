package app.listeners;

import android.widget.Toast;

import com.android.volley.VolleyError;

/**
 * Tells the user the home data could not be loaded. Runs on the main thread.
 */
public final class ToastErrorRunnable implements Runnable {
    public final SkinErrorListener listener;
    public final VolleyError error;

    public ToastErrorRunnable(SkinErrorListener listener, VolleyError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        // Only a fixed message is shown and the error is not read. Toast needs the main thread,
        // hence the runnable.
        Toast.makeText(listener.activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
    }
}
