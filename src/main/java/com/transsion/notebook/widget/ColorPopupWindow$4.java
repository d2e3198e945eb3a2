package com.transsion.notebook.widget;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Keeps ArrayList<String> as a full generic type for Gson.
 */
class ColorPopupWindow$4 extends TypeToken<ArrayList<String>> {
}
