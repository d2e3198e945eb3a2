/*
 * Empty abstract base class with no members or behaviour of its own.
 */
package com.transsion.notebook.application;

public abstract class ApplicationBase {
}
