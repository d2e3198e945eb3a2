/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.transsion.notebook.widget.wellevex;

public abstract class AbstractWelleVex  {
}
