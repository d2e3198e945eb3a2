package com.transsion.notebook.application;

/**
 * This class declares no members. All interface methods are left to subclasses.
 */
public abstract class AppContractBase implements wd.f_2, ce.a_2 {
}
