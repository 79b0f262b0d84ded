// Stand-in for com.github.javiersantos.materialstyleddialogs.enums.Style (MaterialStyledDialogs), which
// is not served here.
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    HEADER_WITH_ICON,
    HEADER_WITH_TITLE
}
