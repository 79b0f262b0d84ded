// Stand-in for com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog (MaterialStyledDialogs),
// which is not served here (it is built on material-dialogs, whose served build can't load beside
// androidx). A dialog with a coloured header (an icon, or the title), the title and description
// below, and up to two buttons, built on the MaterialDialog stand-in (androidx's AlertDialog).
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {
    private final MaterialDialog dialog;

    private MaterialStyledDialog(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private Style style = Style.HEADER_WITH_ICON;
        private CharSequence title;
        private CharSequence description;
        private Drawable icon;
        private Integer headerColorRes;
        private boolean iconAnimation = true;
        private boolean dialogAnimation;
        private boolean cancelable = true;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private MaterialDialog.SingleButtonCallback positiveCallback;
        private MaterialDialog.SingleButtonCallback negativeCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setIcon(Integer iconRes) {
            this.icon = ContextCompat.getDrawable(context, iconRes);
            return this;
        }

        /** colorRes is a colour resource; without one the header takes the theme's primary colour. */
        public Builder setHeaderColor(int colorRes) {
            this.headerColorRes = colorRes;
            return this;
        }

        public Builder withIconAnimation(boolean iconAnimation) {
            this.iconAnimation = iconAnimation;
            return this;
        }

        public Builder withDialogAnimation(boolean dialogAnimation) {
            this.dialogAnimation = dialogAnimation;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            this.positiveCallback = callback;
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            this.negativeCallback = callback;
            return this;
        }

        public MaterialStyledDialog build() {
            final MaterialDialog dialog = new MaterialDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);

            FrameLayout header = new FrameLayout(context);
            header.setBackgroundColor(headerColor());
            if (style == Style.HEADER_WITH_TITLE) {
                TextView headerTitle = new TextView(context);
                headerTitle.setText(title);
                headerTitle.setTextColor(Color.WHITE);
                headerTitle.setTypeface(Typeface.DEFAULT_BOLD);
                headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                headerTitle.setGravity(Gravity.CENTER);
                headerTitle.setPadding(dp(24), dp(32), dp(24), dp(32));
                header.addView(headerTitle);
                root.addView(header, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                if (icon != null) {
                    final ImageView iconView = new ImageView(context);
                    iconView.setImageDrawable(icon);
                    header.addView(iconView, new FrameLayout.LayoutParams(dp(72), dp(72), Gravity.CENTER));
                    if (iconAnimation) {
                        iconView.setScaleX(0f);
                        iconView.setScaleY(0f);
                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface shown) {
                                iconView.animate().scaleX(1f).scaleY(1f).setDuration(400).start();
                            }
                        });
                    }
                }
                root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(136)));
            }

            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setPadding(dp(24), dp(20), dp(24), dp(8));
            if (style == Style.HEADER_WITH_ICON && title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                titleView.setPadding(0, 0, 0, dp(8));
                body.addView(titleView);
            }
            if (description != null) {
                TextView descriptionView = new TextView(context);
                descriptionView.setText(description);
                descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                body.addView(descriptionView);
            }
            root.addView(body);
            dialog.setView(root);

            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface clicked, int which) {
                        if (positiveCallback != null) {
                            positiveCallback.onClick(dialog, DialogAction.POSITIVE);
                        }
                    }
                });
            }
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface clicked, int which) {
                        if (negativeCallback != null) {
                            negativeCallback.onClick(dialog, DialogAction.NEGATIVE);
                        }
                    }
                });
            }
            dialog.setCancelable(cancelable);
            if (dialogAnimation && dialog.getWindow() != null) {
                // Uses the platform's dialog window animation rather than the library's own
                // animations, which can be picked by speed.
                dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
            }
            return new MaterialStyledDialog(dialog);
        }

        public MaterialStyledDialog show() {
            MaterialStyledDialog styledDialog = build();
            styledDialog.show();
            return styledDialog;
        }

        private int headerColor() {
            if (headerColorRes != null) {
                return ContextCompat.getColor(context, headerColorRes);
            }
            TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)) {
                return value.data;
            }
            return Color.DKGRAY;
        }

        private int dp(int value) {
            return (int) (value * context.getResources().getDisplayMetrics().density);
        }
    }
}
