package com.transsion.cloud_client_sdk;

public final class R {
  private R() {}
}
