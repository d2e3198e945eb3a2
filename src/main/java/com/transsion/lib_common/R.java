package com.transsion.lib_common;

public final class R {
    private R() {
    }

    public static final class string {
        public static int common_block_numbers = 2131951769;

        public static int common_calendar = 2131951770;

        public static int common_call_log = 2131951771;

        public static int common_contact_group = 2131951772;

        public static int common_notepad = 2131951788;
        public static int common_scene_contacts = 2131951790;

        public static int common_sports_health = 2131951793;

        public static int common_time_just_now = 2131951794;

        public static int common_today_time_format = 2131951795;

        public static int common_wlan = 2131951796;

        public static int common_yesterday_time_format = 2131951797;
        public static int folder_does_not_exist = 2131951879;

        private string() {
        }
    }
}
