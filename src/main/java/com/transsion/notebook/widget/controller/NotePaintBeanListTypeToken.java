/*
 * Captures the generic type List<NotePaintBean> through a Gson TypeToken subclass, so Gson can
 * deserialize a JSON array into that list.
 */
package com.transsion.notebook.widget.controller;

import com.google.gson.reflect.TypeToken;
import com.transsion.notebook.beans.NotePaintBean;

import java.util.List;

class NotePaintBeanListTypeToken extends TypeToken<List<NotePaintBean>> {
    NotePaintBeanListTypeToken(
    ) {
    }
}
