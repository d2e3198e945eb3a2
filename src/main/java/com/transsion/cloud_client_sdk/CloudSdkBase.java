/*
 * Empty abstract class; it declares no fields or methods for subclasses.
 */
package com.transsion.cloud_client_sdk;

public abstract class CloudSdkBase {
}
