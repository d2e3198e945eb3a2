package com.google.mlkit.vision.text;

/** Stand-in for ML Kit's recognizer factory. */
public final class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new TextRecognizer(options);
    }
}
