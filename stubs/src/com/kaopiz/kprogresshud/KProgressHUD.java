// Stand-in for KProgressHUD (com.kaopiz:kprogresshud, not served): a small working progress dialog.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE
    }

    private final ProgressDialog progressDialog;
    private Style style = Style.SPIN_INDETERMINATE;
    private float dimAmount = 0f;
    private int animateSpeed = 1;

    public KProgressHUD(Context context) {
        this.progressDialog = new ProgressDialog(context);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        // In this stub the style is only stored and never read: the dialog always shows a plain
        // indeterminate spinning ProgressBar, unlike the library, which builds a different
        // indicator view for each style.
        this.style = style;
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        if (dimAmount >= 0 && dimAmount <= 1) {
            this.dimAmount = dimAmount;
        }
        return this;
    }

    public KProgressHUD setAnimationSpeed(int scale) {
        // In this stub the speed is only stored and never read, so the spinner's rate never
        // changes, unlike the library, which uses it to scale the spin indicator's rotation.
        this.animateSpeed = scale;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        progressDialog.setLabel(label);
        return this;
    }

    public KProgressHUD setDetailsLabel(String detailsLabel) {
        progressDialog.setDetailsLabel(detailsLabel);
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        progressDialog.setCancelable(isCancellable);
        progressDialog.setOnCancelListener(null);
        return this;
    }

    public KProgressHUD show() {
        if (!isShowing()) {
            progressDialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return progressDialog.isShowing();
    }

    public void dismiss() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private class ProgressDialog extends Dialog {
        private final TextView labelView;
        private final TextView detailsLabelView;

        ProgressDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER);
            int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
            container.setPadding(padding, padding, padding, padding);
            container.setBackgroundColor(Color.parseColor("#B0000000"));
            container.addView(new ProgressBar(context));
            labelView = new TextView(context);
            labelView.setTextColor(Color.WHITE);
            labelView.setGravity(Gravity.CENTER);
            labelView.setVisibility(TextView.GONE);
            container.addView(labelView);
            detailsLabelView = new TextView(context);
            detailsLabelView.setTextColor(Color.WHITE);
            detailsLabelView.setGravity(Gravity.CENTER);
            detailsLabelView.setVisibility(TextView.GONE);
            container.addView(detailsLabelView);
            setContentView(container);
        }

        @Override
        protected void onStart() {
            super.onStart();
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.dimAmount = dimAmount;
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);
            }
        }

        void setLabel(String label) {
            labelView.setText(label);
            labelView.setVisibility(label != null ? TextView.VISIBLE : TextView.GONE);
        }

        void setDetailsLabel(String detailsLabel) {
            detailsLabelView.setText(detailsLabel);
            detailsLabelView.setVisibility(detailsLabel != null ? TextView.VISIBLE : TextView.GONE);
        }
    }
}
