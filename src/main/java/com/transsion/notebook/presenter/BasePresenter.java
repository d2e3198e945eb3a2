/*
 * Empty abstract base type for presenters, with no members or shared state.
 */
package com.transsion.notebook.presenter;

public abstract class BasePresenter {
}
