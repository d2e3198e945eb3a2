package auth

/** The `ret` value of the replies that AiConnectServices gives. */
enum class ResultCode(val code: Int) {
    OK(0),
    UNAUTHORIZED(1),
    SETTING_ERROR(2)
}
