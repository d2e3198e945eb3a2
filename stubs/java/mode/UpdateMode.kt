package mode

/** Stand-in for the update SDK's dialog mode (its core is not in the tree): where the dialog sits. */
enum class UpdateMode {
    MIDDLE
}
