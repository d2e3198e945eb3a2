package com.transsion.lib_http;

public final class R {
    private R() {
    }

    public static final class drawable {

        public static int utils_toast_bg = 2131232407;

        private drawable() {
        }
    }

    public static final class style {
        public static int ActivityTranslucent = 2132017153;


        private style() {
        }
    }
    public static final class xml {
        public static int http_util_code_provider_paths = 2132213765;


        private xml() {
        }
    }
}
