/*
 * Holds the AiCreationViewModel class name, the same value as AiCreationNames, in a reassignable
 * static field.
 */
package com.transsion.notebook.module;

public abstract class AiCreationViewModelNames {
    public static String targetClassName = "com.transsion.notebook.module.AiCreationViewModel";
}
