/*
 * Maps AppFunctionDataTypeMetadata through the h_2 methods. a() declares four property names, g()
 * (reached through b()) passes the object's values to an m_2 builder, and d() fetches them from an
 * m_2 by the same keys. The property strings and the type name returned by e() must match across
 * a(), g() and d(); otherwise values written by g() are not found by d().
 */
package com.google.android.appfunctions;

import i.f_2;
import i.h_2;
import i.j_2;
import i.m_2;

import java.util.Collections;
import java.util.List;

// Converts AppFunctionDataTypeMetadata to and from its stored document form.
public final class $$__AppSearch__AppFunctionDataTypeMetadata implements h_2 {

  @Override
  public f_2 a() {
     f_2 schema =
    new f_2.c_2(/* name */"AppFunctionDataTypeMetadata")
    .a(new f_2.h_2.a_2(/* name */"dataType").b(2).c(0).a())
    .a(new f_2.b_2.a_2(/* name */"isList").b(2).a())
    .a(new f_2.b_2.a_2(/* name */"isNullable").b(2).a())
    .a(new f_2.j_2.a_2(/* name */"documentType").b(2).e(0).c(0).d(0).a())
    .b();
    return schema;
  }

  @Override
  public m_2 b(Object dataClass) {
    return g((AppFunctionDataTypeMetadata) dataClass);
  }

  /**
   * Empty because d() builds no nested classes. In the sibling converters, this list names exactly
   * the classes that d() turns nested values into.
   */
  @Override
  public List c() {
    return Collections.emptyList();
  }

  @Override
  public String e() {
    return "AppFunctionDataTypeMetadata";
  }

  @Override
  public AppFunctionDataTypeMetadata d(m_2 document,
      j_2 documentClassFactoryRegistry) {
    String namespace = document.h();
    String id = document.i();
    // The stored value is narrowed with an (int) cast before it reaches the constructor.
    int dataType =  (int) document.s(/*key=*/"dataType");
    boolean isList =  document.l(/*key=*/"isList");
    boolean isNullable =  document.l(/*key=*/"isNullable");
    String[] documentType = document.w(/*key=*/"documentType");
    // A missing or empty array gives null, and only the first element is kept. g() writes nothing
    // for a null documentType, so null comes back as null.
    String documentType0 = null;
    if (documentType == null || documentType.length == 0) {
      documentType0 = null;
    } else {
      documentType0 = documentType[0];
    }
    return new AppFunctionDataTypeMetadata(namespace, id, dataType, isList, isNullable,
    documentType0);
  }

  public m_2 g(AppFunctionDataTypeMetadata dataClass) {
    m_2.a_2 builder = new m_2.a_2(
    dataClass.d(), dataClass.c(), "AppFunctionDataTypeMetadata");
    builder.h(/*fieldName=*/"dataType", dataClass.a());
    boolean isList = dataClass.e();
    builder.d(/*fieldName=*/"isList", isList);
    boolean isNullable = dataClass.f();
    builder.d(/*fieldName=*/"isNullable", isNullable);
    String documentType = dataClass.b();
    if (documentType != null) {
      builder.i(/*fieldName=*/"documentType", documentType);
    }
    return builder.a();
  }
}
