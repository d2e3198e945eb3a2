package com.transsion.notebook.sketchimage;

import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.services.aisketch.AiSketchRepository;

import java.io.File;

import kf.i_2;
import kf.j_2;
import kf.z_2;

import pf.f_2;

public final class SketchImageCoordinator {

  private final i_2 lazyService = j_2.b(() -> createService());

  private static final AiSketchRepository createService() {
      return new AiSketchRepository(NotePadApplication.Companion.getApplication());
  }

  public final Object runSketchToImage(String text, File file, String extraText, wf.l_2 imageCallback, wf.p_2 focusChangeCallback, f_2 continuation) {
    Object object = getService().drawSketch(text, file, extraText, imageCallback, focusChangeCallback, continuation);

    return object == kotlin.coroutines.intrinsics.b_2.e() ? object : z_2.a;
  }

  public final AiSketchRepository getService() {
    return (AiSketchRepository) lazyService.getValue();
  }

  public final Object continueSketch(wf.l_2 imageCallback, wf.p_2 focusChangeCallback, f_2 continuation) {
    Object object = getService().fetchSketchConfig(imageCallback, focusChangeCallback, continuation);
    return object == kotlin.coroutines.intrinsics.b_2.e() ? object : z_2.a;
  }
}
