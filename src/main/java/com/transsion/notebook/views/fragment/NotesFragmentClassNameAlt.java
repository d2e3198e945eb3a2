/*
 * Holds a non-final static string with NoteListStyleViewModel's fully qualified class name.
 */
package com.transsion.notebook.views.fragment;

public abstract class NotesFragmentClassNameAlt {

    public static String className = "com.transsion.notebook.views.fragment.NoteListStyleViewModel";

}
