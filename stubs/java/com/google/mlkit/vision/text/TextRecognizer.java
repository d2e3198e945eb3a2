package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

/**
 * Stand-in for ML Kit's text recognizer. ML Kit is not served from Maven Central and no
 * recognition model ships here, so every request fails with that reason.
 */
public final class TextRecognizer {
    private final TextRecognizerOptionsInterface options;

    TextRecognizer(TextRecognizerOptionsInterface options) {
        this.options = options;
    }

    public Task<Text> process(InputImage image) {
        return Task.forException(new IllegalStateException(
                "no text recognition model for " + options.getLanguageTag()));
    }
}
