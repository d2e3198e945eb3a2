/*
 * Holds the fully qualified AiCreationViewModel class name in a public, reassignable static field.
 */
package com.transsion.notebook.module;

public abstract class AiCreationNames {
    public static String targetClassName = "com.transsion.notebook.module.AiCreationViewModel";
}
