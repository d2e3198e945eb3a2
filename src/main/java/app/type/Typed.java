/*
 * Lets an object report which StyleToolbar.StyleItem it stands for.
 */
package app.type;

import com.transsion.notebook.widget.controller.StyleToolbar;

public interface Typed {
    StyleToolbar.StyleItem getType();
}
