package keyword

/**
 * Start and end offsets of a keyword hit in a searched text.
 */
typealias KeywordPosition = Pair<Int, Int>
