package app.screens

import com.meltalia.telmetia.data.JobDto

// Stable keys for indexed lazy list items
class ItemKeySelector(private val kind: Int) : Function2<Any?, Any?, Any?> {
  /**
   * Kind 0 keys by position, such as "practice2"; any other kind uses the job id.
   */
  override fun invoke(index: Any?, item: Any?): Any? = when (kind) {
    0 -> "practice${index as Int}"
    else -> ( item as JobDto).id
  }
}
