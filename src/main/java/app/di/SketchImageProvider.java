/*
 * Asks RepositoryModule.provideSketchImageProcessor for a SketchImageCoordinator, with no inputs,
 * and returns it through Preconditions.requireNonNullResult.
 */
package app.di;

import app.inject.Preconditions;
import app.inject.Provider;

import com.transsion.notebook.sketchimage.SketchImageCoordinator;

public abstract class SketchImageProvider implements Provider {
    public static SketchImageCoordinator provideSketchImage(RepositoryModule instance) {
        return Preconditions.requireNonNullResult(instance.provideSketchImageProcessor());
    }
}
