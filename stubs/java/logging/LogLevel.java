package logging;

/**
 * Stand-in for the HTTP logging library's level (the library is not served): how much of each
 * exchange is logged.
 */
public enum LogLevel {
    NONE, BASIC, HEADERS, BODY
}
