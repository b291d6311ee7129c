package career.reply

class IndexedItem(
    val kind: String,          // "screen" | "track" | "cert" | "career"
    val id: String,
    /** Normalized matching tokens: the item's own name plus its aliases. */
    val tokens: List<String>,
    /** Words of the tokens that are longer than one character. */
    val trigrams: Set<String>,
)
