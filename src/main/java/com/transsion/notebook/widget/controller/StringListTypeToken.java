/*
 * Gson TypeToken subclass that captures ArrayList<String> for typed deserialization.
 */
package com.transsion.notebook.widget.controller;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
    StringListTypeToken(
    ) {
    }
}
