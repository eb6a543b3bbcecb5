package app.billing;

public class AdFlags {
    public static volatile boolean shown = false;

    public interface DialogListener {
        void onConfirm();
        void onDismiss();
        void onCancel();
    }
}
