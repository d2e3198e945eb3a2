/*
 * Turns an edit action into another action for the given dark setting.
 */
package com.transsion.notebook.widget.controller;

import app.creation.EditAction2;

public interface ImageFilter {

    EditAction2 filter(EditAction2 action, boolean dark);
}
