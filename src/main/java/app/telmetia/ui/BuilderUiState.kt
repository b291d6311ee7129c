/*
 * Holds everything the builder screen shows as one immutable value, so a change means building a
 * new instance, for example with the generated copy(), and passing the whole snapshot on.
 */
package app.telmetia.ui

import android.graphics.Bitmap
import com.meltalia.telmetia.data.ResumeDocData
import com.meltalia.telmetia.data.ResumeDocRow
import com.meltalia.telmetia.data.ResumeRunSummary
import com.meltalia.telmetia.data.TemplateDto
import java.io.File

/**
 * Every field except pageThumbnails lacks a default, so each construction site must supply the
 * other fifteen values.
 */
data class BuilderUiState(
    val busy: Boolean,
    val docs: List<ResumeDocRow>,
    val templates: List<TemplateDto>,
    val openId: String?,
    val title: String,
    val doc: ResumeDocData?,
    val dirty: Boolean,
    val msg: String?,
    val error: String?,
    val shareUrl: String?,
    val preview: List<String>,
    val exported: Pair<File, String>?,
    val previewing: Boolean,
    val primaryText: String?,
    val tailored: List<ResumeRunSummary>,
    /** The saved document's PDF pages as images (saveResumeDocJob); empty until it runs. */
    val pageThumbnails: List<Bitmap> = emptyList(),
) {
    /**
     * Overrides the generated toString to use the label BuilderUi while still listing every field;
     * lists and the bitmaps are printed via their own toString.
     */
    override fun toString(): String =
        "BuilderUi(busy=$busy, docs=$docs, templates=$templates, openId=$openId, title=$title, doc=$doc, " +
            "dirty=$dirty, msg=$msg, error=$error, shareUrl=$shareUrl, preview=$preview, exported=$exported, " +
            "previewing=$previewing, primaryText=$primaryText, tailored=$tailored, pageThumbnails=$pageThumbnails)"
}
