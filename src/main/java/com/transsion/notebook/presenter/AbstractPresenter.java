/*
 * Declares an empty abstract type with no fields, constructors or methods.
 */
package com.transsion.notebook.presenter;

public abstract class AbstractPresenter {

}
