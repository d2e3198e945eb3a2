/*
 * A Gson TypeToken that captures ArrayList<String>, so JSON arrays can be deserialized into a list
 * of strings despite type erasure.
 */
package com.transsion.notebook.widget;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
