/*
 * Declares an empty abstract class with no fields or methods to inherit.
 */
package com.transsion.notebook.widget;

public abstract class AbstractWidgetBase {
}
