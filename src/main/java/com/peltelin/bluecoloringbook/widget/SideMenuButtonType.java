/*
 * Kinds of side-menu button, matched by SideMenu.findButton against each button's getType.
 */
package com.peltelin.bluecoloringbook.widget;

public enum SideMenuButtonType {
    EDIT,
    COPY,
    DELETE,
    FAVOURITE,
    SHARE,
    UNKNOWN
}
