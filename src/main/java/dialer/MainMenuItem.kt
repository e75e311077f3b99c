package dialer

/** The items of the main screen's menu. */
enum class MainMenuItem {
    BLOCK_MANAGER,
    CALL_HISTORY,
    PRIVACY_SETTINGS,
    LANGUAGE,
}
