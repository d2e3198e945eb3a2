package com.transsion.notebook.appsearch;

import i.f_2;
import i.h_2;
import i.j_2;
import i.m_2;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__AppSearchNote implements h_2 {
  @Override
  public f_2 a() {
    // Schema for "AppSearchNote" with three string properties and two long properties. The name
    // must match e() and the type given to the document builder in toGenericDocument.
    return new f_2.c_2("AppSearchNote")
      .a(new f_2.j_2.a_2("title")
        .b(2)
        .e(1)
        .c(2)
        .d(0)
        .a())
      .a(new f_2.j_2.a_2("searchWord")
        .b(2)
        .e(1)
        .c(2)
        .d(0)
        .a())
      .a(new f_2.h_2.a_2("createAt")
        .b(2)
        .c(0)
        .a())
      .a(new f_2.j_2.a_2("folderName")
        .b(2)
        .e(1)
        .c(2)
        .d(0)
        .a())
      .a(new f_2.h_2.a_2("noteType")
        .b(2)
        .c(0)
        .a())
      .b();
  }

  @Override
  public AppSearchNote d(m_2 document, j_2 context) {
    String nameSpace = document.h();
    String id = document.i();
    String[] titleArray = document.w("title");
    String title;
    if (titleArray == null || titleArray.length == 0) {
      title = null;
    } else {
      title = titleArray[0];
    }
    String[] searchWordArray = document.w("searchWord");
    String searchWord;
    if (searchWordArray == null || searchWordArray.length == 0) {
      searchWord = null;
    } else {
      searchWord = searchWordArray[0];
    }
    long createAt = document.s("createAt");
    String[] folderNameArray = document.w("folderName");
    String folderName;
    if (folderNameArray == null || folderNameArray.length == 0) {
      folderName = null;
    } else {
      folderName = folderNameArray[0];
    }
    long noteType = document.s("noteType");
    // The id is passed last to the constructor, after noteType, not next to nameSpace.
    AppSearchNote _appsearchnote = new AppSearchNote(nameSpace,title,searchWord,createAt,folderName,noteType,id);
    return _appsearchnote;
  }

  @Override
  public m_2 b(Object data) {
    return toGenericDocument((AppSearchNote) data);
  }

  /**
   * Null strings are left out rather than stored, and d() reads a missing property back as null.
   * createAt and noteType are always written.
   */
  public m_2 toGenericDocument(AppSearchNote data) {
    String namespace = data.getNameSpace();
    String id = data.getId();
    m_2.a_2 builder = new m_2.a_2(namespace, id, "AppSearchNote");
    String title = data.getTitle();
    if (title != null) {
      builder.i("title", title);
    }
    String searchWord = data.getSearchWord();
    if (searchWord != null) {
      builder.i("searchWord", searchWord);
    }
    long createAt = data.getCreateAt();
    builder.h("createAt", createAt);
    String folderName = data.getFolderName();
    if (folderName != null) {
      builder.i("folderName", folderName);
    }
    long noteType = data.getNoteType();
    builder.h("noteType", noteType);
    return builder.a();
  }

  @Override
  public String e() {
    return "AppSearchNote";
  }

  @Override
  public List c() {
    return Collections.emptyList();
  }
}
