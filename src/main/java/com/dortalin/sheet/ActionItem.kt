/*
 * Holds one titled action entry: a style, an enabled flag, an integer tag and the callback to run.
 * The secondary constructors fill omitted values with Style.DEFAULT, true and 0.
 */
package com.dortalin.sheet

data class ActionItem(var title: String,
                      var style: Style = Style.DEFAULT,
                      var isEnabled: Boolean = true,
                      var tag: Int = 0,
                      var action: () -> Unit) {
    constructor(
        title: String, style: Style,
        action: () -> Unit) : this(title, style, true, 0, action)

    constructor(
        title: String, style: Style, isEnabled: Boolean,
        action: () -> Unit) : this(title, style, isEnabled, 0, action)

    constructor(
        title: String,
        action: () -> Unit) : this(title, Style.DEFAULT, true, 0, action)
}
