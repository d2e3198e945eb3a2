/*
 * Maps AppFunctionParameterMetadata to and from an m_2 document. a() declares name, description
 * and a nested parameterType; g() passes the non-null ones to the builder, and d() fetches them by
 * the same keys. The nested parameterType goes through m_2.e() when written and through D() with
 * the caller's registry when read. c() lists AppFunctionDataTypeMetadata, the class of that nested
 * value.
 */
package com.google.android.appfunctions;

import i.f_2;
import i.h_2;
import i.j_2;
import i.m_2;

import java.util.ArrayList;
import java.util.List;

// Converts AppFunctionParameterMetadata to and from its stored document form.
public final class $$__AppSearch__AppFunctionParameterMetadata implements h_2 {

  @Override
  public f_2 a() {
     f_2 schema =
    new f_2.c_2(/* name */"AppFunctionParameterMetadata")
    .a(new f_2.j_2.a_2(/* name */"name").b(2).e(0).c(0).d(0).a())
    .a(new f_2.j_2.a_2(/* name */"description").b(2).e(0).c(0).d(0).a())
    .a(new f_2.e_2.a_2(/* name */"parameterType", "AppFunctionDataTypeMetadata").b(2).c(false).a())
    .b();
    return schema;
  }

  @Override
  public m_2 b(Object dataClass) {
    return g((AppFunctionParameterMetadata) dataClass);
  }

  @Override
  public List c() {
    List documentClazz = new ArrayList<>();
    documentClazz.add(AppFunctionDataTypeMetadata.class);
    return documentClazz;
  }

  @Override
  public String e() {
    return "AppFunctionParameterMetadata";
  }

  @Override
  public AppFunctionParameterMetadata d(m_2 document,
      j_2 documentClassFactoryRegistry) {
    String namespace = document.h();
    String id = document.i();
    // name and description each keep only the first stored string, and a missing or empty array
    // yields null.
    String[] name = document.w(/*key=*/"name");
    String name0 = null;
    if (name == null || name.length == 0) {
      name0 = null;
    } else {
      name0 = name[0];
    }
    String[] description = document.w(/*key=*/"description");
    String description0 = null;
    if (description == null || description.length == 0) {
      description0 = null;
    } else {
      description0 = description[0];
    }
    // Left null when the property is absent; otherwise D() is called with the registry that was
    // passed to d().
    m_2 parameterType =  document.o(/*key=*/"parameterType");
    AppFunctionDataTypeMetadata parameterType0 = null;
    if (parameterType != null) {
      parameterType0 = (AppFunctionDataTypeMetadata) parameterType.D(
          AppFunctionDataTypeMetadata.class, documentClassFactoryRegistry);
    }
    return new AppFunctionParameterMetadata(namespace, id, name0, description0, parameterType0);
  }

  /**
   * Unlike the sibling converters, the builder's second argument comes from dataClass.b(). A null
   * name, description or parameterType is left out, and d() maps a null or empty read back to
   * null.
   */
  public m_2 g(AppFunctionParameterMetadata dataClass) {
    m_2.a_2 builder = new m_2.a_2(
    dataClass.d(), dataClass.b(), "AppFunctionParameterMetadata");
    String name = dataClass.c();
    if (name != null) {
      builder.i(/*fieldName=*/"name", name);
    }
    String description = dataClass.a();
    if (description != null) {
      builder.i(/*fieldName=*/"description", description);
    }
    AppFunctionDataTypeMetadata parameterType = dataClass.e();
    if (parameterType != null) {
      builder.f(/*fieldName=*/"parameterType", m_2.e(parameterType));
    }
    return builder.a();
  }
}
