package career.reply

import com.meltalia.telmetia.assistant.Catalog
import com.meltalia.telmetia.assistant.normalize
import kotlin.math.max
import kotlin.math.ln
import kotlin.math.sqrt

/**
 * Scores free text against the catalog's names and aliases.
 */
class CareerSearch(val catalog: Catalog) {

    val items: List<IndexedItem>

    /** Inverse document frequency of each word over the indexed items. */
    private val idfWeights: Map<String, Double>

    init {
        val built = buildList {
            catalog.screens.forEach { s ->
                add(IndexedItem("screen", s.id,
                    (s.phrases + s.title).map { normalize(it) }, emptySet()))
            }
            catalog.tracks.forEach { t ->
                add(IndexedItem("track", t.slug,
                    (t.aliases + t.title).map { normalize(it) }, emptySet()))
            }
            catalog.certs.forEach { c ->
                add(IndexedItem("cert", c.slug,
                    (c.aliases + c.name).map { normalize(it) }, emptySet()))
            }
            catalog.careers.forEach { c ->
                add(IndexedItem("career", c.slug,
                    (c.aliases + c.title).map { normalize(it) }, emptySet()))
            }
        }
        // Second pass: distinct non-blank tokens, and the words inside all tokens.
        items = built.map { item ->
            val distinctive = item.tokens.filter { it.isNotBlank() }.distinct()
            val words = item.tokens.flatMap { it.split(' ') }.filter { it.length > 1 }.toSet()
            IndexedItem(item.kind, item.id, distinctive, words)
        }

        val df = HashMap<String, Int>()
        items.forEach { item -> item.trigrams.forEach { g -> df[g] = (df[g] ?: 0) + 1 } }
        val n = items.size.toDouble()
        idfWeights = df.mapValues { (_, count) -> ln((n + 1.0) / (count + 0.5)) }
    }

    fun sourced(finding: String, overlay: List<String>, text: String, actions: List<ChatAction>): LocalResult {
        val overlays = overlay.mapNotNull { id -> catalog.evidence.firstOrNull { it.id == id } }
        val evidence = overlays.joinToString("\n") { "•  ${it.claim} (${it.source}, ${it.`when`}). Caveat: ${it.caveat}" }
        val reply = text +
            "\n" + evidence +
            "\nNo public dataset shows who gets hired for which certificate, so we show these sources and the live job-board numbers, and we say where they are thin. " +
            "About $finding: ask me about a role for details."
        return LocalResult(reply, actions, autoRun = false, confident = true)
    }

    /**
     * Scoring, per token, strongest signal first:
     *  - the padded question inside the padded token: 3.0, plus 0.15 per token word
     *  - the squashed question inside the squashed token (token of 4+ chars): 3.4
     *  - trigram overlap for tokens of 4+ chars: 0..3.2, only when the question
     *    is at most six characters longer than the token
     * Finally the idf weights of the question words found in the item's words,
     * scaled by the item's word count, compete with the best token score.
     */
    fun scoreItem(item: IndexedItem, q: String, qGrams: List<String>, qSquash: String): Double {
        var best = 0.0
        item.tokens.forEach { token ->
            val squash = token.replace(" ", "")
            when {
                token.isNotEmpty() && (" $token ").contains(" $q ") ->
                    best = max(best, (3.0 + token.split(' ').size * 0.15))
                squash.length >= 4 && squash.contains(qSquash) -> best = max(best, 3.4)
                else -> {
                    if (token.length < 4) return@forEach // short tokens get no fuzzy match
                    val grams = trigrams(token)
                    val qTrigrams = trigrams(q)
                    val overlap = grams.intersect(qTrigrams).size.toDouble()
                    val union = (grams + qTrigrams).size
                    val jaccard = overlap / union
                    // Only trust fuzzy matches when the question is not long.
                    if (q.length <= token.length + 6) best = max(best, jaccard * 3.2)
                }
            }
        }
        val matchedIdf = qGrams.filter { it in item.trigrams }.sumOf { idfWeights[it] ?: 0.0 }
        val norm = sqrt(item.trigrams.size.coerceAtLeast(1).toDouble())
        best = max(best, (matchedIdf / norm) * 1.3)
        return best
    }

    companion object {
        fun normalize(value: String): String = value.normalize()

        fun trigrams(value: String): Set<String> {
            val padded = " $value "
            if (padded.length < 3) return setOf(padded)
            return (0..padded.length - 3).map { padded.substring(it, it + 3) }.toSet()
        }

        // ── Entry point ──────────────────────────────────────────────────────

        @Volatile var instance: CareerSearch? = null
        fun get(): CareerSearch = checkNotNull(instance) { "The catalog is not loaded yet" }
    }
}
