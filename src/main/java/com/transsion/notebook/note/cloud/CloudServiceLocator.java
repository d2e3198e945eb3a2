/*
 * The field is public and non-final static, so any code can reassign the class name at runtime.
 */
package com.transsion.notebook.note.cloud;

/**
 * 同步服务实现类的类名
 */
public abstract class CloudServiceLocator {
    public static String SERVICE_CLASS_NAME = "com.transsion.notebook.note.cloud.CloudSyncViewModel";
}
