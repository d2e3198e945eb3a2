/*
 * Names the same AiBgViewModel target class as IntelligentLauncherNames, also in a reassignable
 * static field.
 */
package com.transsion.notebook.intelligent;

public abstract class IntelligentServiceNames {
    public static String targetClassName = "com.transsion.notebook.intelligent.AiBgViewModel";
}
