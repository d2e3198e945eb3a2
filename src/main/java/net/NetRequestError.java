/*
 * Enumerates network request failures as constants carrying a numeric code and a message; the only
 * constant, INTERNAL_NET_REQUEST_ERROR, uses code 650.
 */
package net;

public enum NetRequestError {

    INTERNAL_NET_REQUEST_ERROR(650, "internal net request error"),

    ;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private final int code;

    private final String msg;

    NetRequestError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public final int getCode() {
        return code;
    }
}
