package stubs.assistant;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.transsion.apiinvoke.IApiService;
import com.transsion.apiinvoke.common.annotation.RouterApi;
import com.transsion.apiinvoke.common.annotation.RouterMethod;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import stubs.oxygenbus.OxygenBus;

/**
 * Stand-in for the system assistant, another program, as far as the notes app's OCR step calls
 * it over the OS bus (stubs.oxygenbus.OxygenBus). On AssistantChannel, OCRSuggestionService says
 * that OCR suggestions are on. On AiEngine, OCRService.requestInnerOCR takes the picture that the
 * caller hands over as a binder (key_binder, the IOCRBinder protocol: captureBitmap is call 1) and
 * recognises its text with Debian's tesseract-ocr, answering the request's key_id and the text
 * under key_result (empty when the picture holds none). host() puts both on the bus. Its text
 * screen (AssistantOcrScreen) reads the picture the same way.
 */
public final class AssistantOcr {
    private static final String OCR_BINDER = "com.transsion.smarttouch.IOCRBinder";

    private AssistantOcr() {
    }

    public static void host() {
        OxygenBus.registerApi("AssistantChannel", new SuggestionService());
        OxygenBus.registerApi("AiEngine", new OcrService());
    }

    @RouterApi(apiName = "OCRSuggestionService")
    public static final class SuggestionService implements IApiService {
        @RouterMethod(methodName = "isOCRSuggestionOpen")
        public Boolean isOCRSuggestionOpen() {
            return Boolean.TRUE;
        }
    }

    @RouterApi(apiName = "OCRService")
    public static final class OcrService implements IApiService {
        @RouterMethod(methodName = "requestInnerOCR")
        public Bundle requestInnerOCR(Bundle request) throws Exception {
            Bitmap picture = captureBitmap(request.getBinder("key_binder"));
            Bundle answer = new Bundle();
            answer.putString("key_id", request.getString("key_id"));
            answer.putString("key_result", picture == null ? "" : recognise(picture));
            return answer;
        }
    }

    static Bitmap captureBitmap(IBinder binder) throws Exception {
        if (binder == null) {
            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(OCR_BINDER);
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readInt() == 1 ? Bitmap.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** The picture's text as tesseract reads it, the picture laid on white. */
    static String recognise(Bitmap picture) throws Exception {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < pixels.length; i++) {
            int alpha = pixels[i] >>> 24;
            int rgb = 0;
            for (int shift = 0; shift <= 16; shift += 8) {
                int channel = (pixels[i] >> shift) & 0xff;
                rgb |= ((channel * alpha + 255 * (255 - alpha)) / 255) << shift;
            }
            image.setRGB(i % width, i / width, rgb);
        }
        File file = File.createTempFile("ocr", ".png");
        try {
            ImageIO.write(image, "png", file);
            Process tesseract = new ProcessBuilder("tesseract", file.getPath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream out = tesseract.getInputStream()) {
                out.transferTo(text);
            }
            tesseract.waitFor(30, TimeUnit.SECONDS);
            return text.toString(StandardCharsets.UTF_8).trim();
        } finally {
            file.delete();
        }
    }
}
