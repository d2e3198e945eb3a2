package com.transsion.notebook.note.cloud;

/**
 * Class name of the sync service implementation.
 */
public abstract class LegacyServiceLocator {
    /**
     * Holds the same name as CloudServiceLocator, but changing one does not change the other.
     */
    public static String SERVICE_CLASS_NAME = "com.transsion.notebook.note.cloud.CloudSyncViewModel";
}
