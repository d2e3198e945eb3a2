/*
 * Pair of hooks: one returns all data as a string for upload, the other stores a given JSON
 * string.
 */
package com.transsion.lib_common.handler;

public interface IJsonDataProcessor {
     String uploadAllData();

     void saveData(String jsonString);
}
