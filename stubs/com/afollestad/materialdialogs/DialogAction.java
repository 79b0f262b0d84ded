// Stand-in for com.afollestad.materialdialogs.DialogAction (material-dialogs). The served 0.9.6.0 is
// built on the pre-androidx support library, whose resources can't load beside androidx.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
