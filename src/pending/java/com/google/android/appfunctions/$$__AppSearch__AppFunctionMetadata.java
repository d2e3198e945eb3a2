/*
 * Maps AppFunctionMetadata to and from an m_2 document, including nested parameter and return-type
 * values. d() reads the scalar fields, then calls D() on each nested m_2 with the target class and
 * the given registry and casts the result. g() does the reverse, passing each nested object to
 * m_2.e(). c() names the two classes d() turns nested values into, and e() returns the same type
 * name that g() gives the builder.
 */
package com.google.android.appfunctions;

import i.f_2;
import i.h_2;
import i.j_2;
import i.m_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

// Converts AppFunctionMetadata to and from its stored document form.
public final class $$__AppSearch__AppFunctionMetadata implements h_2 {

  @Override
  public f_2 a() {
     f_2 schema =
    new f_2.c_2(/* name */"AppFunctionMetadata")
    .a(new f_2.b_2.a_2(/* name */"enabledByDefault").b(2).a())
    .a(new f_2.j_2.a_2(/* name */"description").b(2).e(0).c(0).d(0).a())
    .a(new f_2.e_2.a_2(/* name */"parameters", "AppFunctionParameterMetadata").b(1).c(false).a())
    .a(new f_2.e_2.a_2(/* name */"returnType", "AppFunctionDataTypeMetadata").b(2).c(false).a())
    .b();
    return schema;
  }

  @Override
  public m_2 b(Object dataClass) {
    return g((AppFunctionMetadata) dataClass);
  }

  @Override
  public List c() {
    List documentClazz = new ArrayList<>();
    documentClazz.add(AppFunctionParameterMetadata.class);
    documentClazz.add(AppFunctionDataTypeMetadata.class);
    return documentClazz;
  }

  @Override
  public String e() {
    return "AppFunctionMetadata";
  }

  @Override
  public AppFunctionMetadata d(m_2 document,
      j_2 documentClassFactoryRegistry) {
    String namespace = document.h();
    String id = document.i();
    boolean enabledByDefault =  document.l(/*key=*/"enabledByDefault");
    String[] description = document.w(/*key=*/"description");
    String description0 = null;
    if (description == null || description.length == 0) {
      description0 = null;
    } else {
      description0 = description[0];
    }
    // A null array gives an immutable empty list, so callers cannot add to it. Otherwise there is
    // one object per element in array order; for example, two stored parameters give a list of
    // size 2.
    m_2[] parameters = document.p(/*key=*/"parameters");
    List parameters0 = Collections.emptyList();
    if (parameters != null) {
      parameters0 = new ArrayList(parameters.length);
      for (int i = 0; i < parameters.length; i++) {
        AppFunctionParameterMetadata appFunctionParameterMetadata = (AppFunctionParameterMetadata) parameters[i].D(AppFunctionParameterMetadata.class, documentClassFactoryRegistry);
        parameters0.add(appFunctionParameterMetadata);
      }
    }
    // An absent returnType stays null rather than becoming an empty object.
    m_2 returnType =  document.o(/*key=*/"returnType");
    AppFunctionDataTypeMetadata returnType0 = null;
    if (returnType != null) {
      returnType0 = (AppFunctionDataTypeMetadata) returnType.D(
          AppFunctionDataTypeMetadata.class, documentClassFactoryRegistry);
    }
    return new AppFunctionMetadata(namespace, id, enabledByDefault, description0, parameters0,
    returnType0);
  }

  /**
   * Null fields are left out instead of being written as empty values, and d() maps such absences
   * back to null or an empty list.
   */
  public m_2 g(AppFunctionMetadata dataClass) {
    m_2.a_2 builder = new m_2.a_2(
    dataClass.d(), dataClass.c(), "AppFunctionMetadata");
    boolean enabledByDefault = dataClass.b();
    builder.d(/*fieldName=*/"enabledByDefault", enabledByDefault);
    String description = dataClass.a();
    if (description != null) {
      builder.i(/*fieldName=*/"description", description);
    }
    // A null list leaves the property out, while an empty list writes a zero-length array. Each
    // element must be an AppFunctionParameterMetadata, or the cast throws ClassCastException.
    List parameters = dataClass.e();
    if (parameters != null) {
      m_2[] parametersArray = new m_2[parameters.size()];
      Iterator parametersIterator = parameters.iterator();
      // k indexes the array in iteration order, so list order is kept. With two elements, k takes
      // 0 then 1 and ends at 2, equal to size().
      int k = 0;
      while (parametersIterator.hasNext()) {
        parametersArray[k] = m_2.e((AppFunctionParameterMetadata) parametersIterator.next());
        ++k;
      }
      builder.f(/*fieldName=*/"parameters", parametersArray);
    }
    AppFunctionDataTypeMetadata returnType = dataClass.f();
    if (returnType != null) {
      builder.f(/*fieldName=*/"returnType", m_2.e(returnType));
    }
    return builder.a();
  }
}
