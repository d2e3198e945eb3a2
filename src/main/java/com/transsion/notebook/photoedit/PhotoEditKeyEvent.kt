package com.transsion.notebook.photoedit

/** Posted by the photo editor when the Page Down key is released. */
class PhotoEditKeyEvent
