package app.category.nav

/**
 * The view-all type a route carries, by the number `AppNavigator` passes: 1 continue watching,
 * 2 recommendations, anything else a category.
 */
fun Int.viewAllTypeName(): String = when (this) {
    1 -> "CONTINUE_WATCHING"
    2 -> "RECOMMENDATIONS"
    else -> "CATEGORY"
}

/**
 * The container template a view-all route carries, by number: 1 wide, 2 portrait, 3 category,
 * 4 recommendations, 5 continue watching.
 */
fun Int.itemTypeName(): String = when (this) {
    1 -> "WIDE"
    2 -> "PORTRAIT"
    3 -> "CATEGORY"
    4 -> "RECOMMENDATIONS"
    5 -> "CONTINUE_WATCHING"
    else -> "PORTRAIT"
}
