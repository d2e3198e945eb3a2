package com.google.mlkit.vision.text;

/** Stand-in: the script a recognizer is made for. */
public interface TextRecognizerOptionsInterface {
    String getLanguageTag();
}
