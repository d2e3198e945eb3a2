/*
 * Bridges Java callers to the suspending AiSketchRepository. The repository is built from the
 * application on first use and reused afterwards. Each entry point passes its arguments, callbacks
 * and continuation straight through. Both return the coroutine-suspended marker when the
 * repository suspends and Unit otherwise, so a suspended caller resumes through its continuation.
 */
package com.transsion.notebook.sketchimage;

import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.beans.aisketch.Style;
import com.transsion.notebook.beans.remote.AiSketchDrawResp;
import com.transsion.notebook.services.aisketch.AiSketchRepository;

import java.io.File;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SketchImageCoordinator {

  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls still build one repository.
   */
  private final Lazy lazyService = LazyKt.lazy(() -> createService());

  private static final AiSketchRepository createService() {
      return new AiSketchRepository(NotePadApplication.Companion.getApplication());
  }

  public final Object runSketchToImage(String text, File file, String extraText, Function1<? super AiSketchDrawResp, Unit> imageCallback, Function2<? super Integer, ? super String, Unit> focusChangeCallback, Continuation continuation) {
    Object object = getService().drawSketch(text, file, extraText, imageCallback, focusChangeCallback, continuation);

    // Any non-suspended value from drawSketch is discarded and replaced by Unit.
    return object == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? object : Unit.INSTANCE;
  }

  public final AiSketchRepository getService() {
    return (AiSketchRepository) lazyService.getValue();
  }

  public final Object continueSketch(Function1<? super List<Style>, Unit> imageCallback, Function2<? super Integer, ? super String, Unit> focusChangeCallback, Continuation continuation) {
    Object object = getService().fetchSketchConfig(imageCallback, focusChangeCallback, continuation);
    // Same convention as runSketchToImage: the suspended marker passes through, anything else
    // becomes Unit.
    return object == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? object : Unit.INSTANCE;
  }
}
