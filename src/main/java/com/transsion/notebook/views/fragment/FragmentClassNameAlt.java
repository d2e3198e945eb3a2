package com.transsion.notebook.views.fragment;

public abstract class FragmentClassNameAlt {

    public static String className = "com.transsion.notebook.views.fragment.TodoOrderViewModel";
}
