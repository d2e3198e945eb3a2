package com.transsion.notebook.application;

/**
 * Declares no members; its contract is only the listed interfaces.
 */
public abstract class BaseViewComponent implements wd.b_2, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.d_2, ce.a_2 {
}
