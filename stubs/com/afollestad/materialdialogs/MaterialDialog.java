// Stand-in for com.afollestad.materialdialogs.MaterialDialog (material-dialogs), built on androidx's
// AlertDialog. The served 0.9.6.0 is built on the pre-androidx support library, whose resources can't
// load beside androidx. Its public constructor is the stand-in's own (MaterialStyledDialog makes it).
package com.afollestad.materialdialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class MaterialDialog extends AlertDialog {

    public MaterialDialog(Context context) {
        super(context);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }
}
