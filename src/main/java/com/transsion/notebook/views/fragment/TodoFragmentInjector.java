package com.transsion.notebook.views.fragment;

public interface TodoFragmentInjector {
    void injectTodoFragment(TodoFragment fragment);
}
