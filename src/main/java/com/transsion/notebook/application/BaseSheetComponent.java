package com.transsion.notebook.application;

/**
 * Declares no members; its contract is only the listed interfaces.
 */
public abstract class BaseSheetComponent implements
        wd.e_2,
        ae.c_2.c_3,
        ce.a_2 {
}
