package com.transsion.notebook.views.fragment;

public abstract class TodoFragmentClassName {

    /**
     * Not final, so it can be reassigned at runtime; it holds the same value as
     * FragmentClassNameAlt.className.
     */
    public static String className = "com.transsion.notebook.views.fragment.TodoOrderViewModel";
}
