/*
 * Holds a shared flag that marks when remote config loading has finished.
 */
package app.billing;

public class AdFlags {
    public static volatile boolean configFetched = false;

    public interface DialogListener {
        void onConfirm();
        void onDismiss();
        void onCancel();
    }
}
