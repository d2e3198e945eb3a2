package com.transsion.notebook.edit;

/**
 * Holds the fully qualified name of a class in the edit package.
 */
public abstract class PrimaryEditClassAlias {
    /**
     * Same value as PrimaryEditClassRef.className. The field is mutable, not final.
     */
    public static String className = "com.transsion.notebook.edit.NoteEditViewModel";
}
