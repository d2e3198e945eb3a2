package com.transsion.cloud_download_sdk;

public final class R {
    private R() {}

    public static final class string {

        private string() {}

        public static int download_name = 2131951846;
    }
}
