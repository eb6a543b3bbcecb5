package app.billing;

public class AdFlags {
    public static boolean shown = false;

    public interface DialogListener {
        void onConfirm();
        void onDismiss();
        void onCancel();
    }
}
