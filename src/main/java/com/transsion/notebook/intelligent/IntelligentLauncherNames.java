/*
 * Holds the fully qualified AiBgViewModel class name in a public, reassignable static field.
 */
package com.transsion.notebook.intelligent;

public abstract class IntelligentLauncherNames {
    public static String targetClassName = "com.transsion.notebook.intelligent.AiBgViewModel";
}
