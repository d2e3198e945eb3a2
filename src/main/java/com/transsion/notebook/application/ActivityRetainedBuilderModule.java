/*
 * An abstract class with no members, so it carries neither state nor behaviour.
 */
package com.transsion.notebook.application;

public abstract class ActivityRetainedBuilderModule {
}
