/*
 * Supplies converters for raw types: response bodies typed ResponseBody, Void or Unit, and request
 * bodies that are already RequestBody subtypes. Each converter is a stateless singleton in its
 * field a, and returning null tells Retrofit to ask the next factory.
 */
package retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import annotations.Streaming;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

final class b_2 extends Converter.Factory {
  @Override
  public Converter responseBodyConverter(Type type, Annotation[] annotations,
      Retrofit retrofit) {
    // With @Streaming the body is returned unread and the caller must close it; otherwise it is
    // buffered fully into memory and the network body is closed.
    if (type == ResponseBody.class) {
      return Utils.isAnnotationPresent(annotations, Streaming.class)
          ? c_2.a
          : a_2.a;
    }
    // Void and Unit bodies are closed unread and yield null or Unit.INSTANCE.
    if (type == Void.class) {
      return f_2.a;
    }
    if (Utils.isUnit(type)) {
      return e_2.a;
    }
    return null;
  }

  @Override
  public Converter requestBodyConverter(Type type,
      Annotation[] ignoredParameterAnnotations, Annotation[] ignoredMethodAnnotations,
      Retrofit ignoredRetrofit) {
    // Matches on the raw type, so any RequestBody subclass qualifies and is passed through
    // unchanged.
    if (RequestBody.class.isAssignableFrom(Utils.getRawType(type))) {
      return b_3.a;
    }
    return null;
  }

  /**
   * Converts any value with its toString.
   */
  static final class d_2 implements Converter {
    static final d_2 a = new d_2();

    @Override
    public String convert(Object value) {
      return value.toString();
    }
  }

  static final class f_2 implements Converter {
    static final f_2 a = new f_2();

    public Void a(ResponseBody value) {
      value.close();
      return null;
    }

    @Override
    public Object convert(Object value) {
      return a((ResponseBody) value);
    }
  }

  static final class b_3 implements Converter {
    static final b_3 a = new b_3();

    public RequestBody a(RequestBody value) {
      return value;
    }

    @Override
    public Object convert(Object value) {
      return a((RequestBody) value);
    }
  }

  static final class c_2 implements Converter {
    static final c_2 a = new c_2();

    public ResponseBody a(ResponseBody value) {
      return value;
    }

    @Override
    public Object convert(Object value) {
      return a((ResponseBody) value);
    }
  }

  static final class a_2 implements Converter {
    static final b_2.a_2 a = new b_2.a_2();

    public ResponseBody a(ResponseBody value) {
      try {
        // Buffer the entire body.
        return Utils.buffer(value);
      } finally {
        value.close();
      }
    }

    @Override
    public Object convert(Object value) {
      return a((ResponseBody) value);
    }
  }

  static final class e_2 implements Converter {
    static final e_2 a = new e_2();

    public lang.Unit a(ResponseBody value) {
      value.close();
      return lang.Unit.INSTANCE;
    }

    @Override
    public Object convert(Object value) {
      return a((ResponseBody) value);
    }
  }
}
