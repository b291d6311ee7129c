/*
 * Renders one section of a ResumeDocData as an editable form, picking the section from the kind
 * number fixed at construction. Even kinds draw a title text, then single-line or multi-line
 * fields from ResumeComposeUtils. Each field is fed the current section text, and its change
 * callback carries the ResumeViewModel editor plus an integer code. Experience, education and
 * project items also get a per-item button, and each of those sections ends with a button for the
 * whole section. Odd kinds build a second ResumeSectionContent with the same resume and editor and
 * place it in Components.SoftCard. Every callback is kept in the composer and rebuilt only when
 * composer.h reports the editor changed or the stored value is the H.l_2.a marker.
 */
package app.screens

import app.resume.ui.ResumeComposeUtils
import app.ui.MappingLambda
import app.telmetia.ui.ResumeViewModel
import com.meltalia.telmetia.data.DocContact
import com.meltalia.telmetia.data.DocEducation
import com.meltalia.telmetia.data.DocExperience
import com.meltalia.telmetia.data.DocProject
import com.meltalia.telmetia.data.ResumeDocData

// Even kinds draw the body of one resume section card; the other kinds wrap the
// body of the kind just below them in a SoftCard list item.
class ResumeSectionContent(
    val resume: ResumeDocData,
    val editor: ResumeViewModel,
    val kind: Int
) : g3.f_2<Any?, Any?, Any?, Any> {
    /**
     * Only the kind field chooses the branch, and it never changes after construction, so one
     * instance always renders the same section. p2 is always cast to H.p_2 and p3 to Number. p1 is
     * cast to q.w_2 in even kinds and to r.c_2 in odd kinds and the fallback, so any other
     * argument type throws ClassCastException before anything is drawn. All branches fall through
     * to the same R2.z_2.a return, so the result never depends on kind.
     */
    override fun f(p1: Any?, p2: Any?, p3: Any?): Any {
        // Kinds 0 to 12 each have their own branch. Any other value, including negative numbers
        // and 13 or more, takes the last branch, which wraps kind 12 in a card.
        when (kind) {
            0 -> {
                val scope = p1 as q.w_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                // The test keeps only bits 0 and 4 of changed and needs them to be exactly 16. For
                // example, 16 or 18 (0x12) both give 16, while 17 gives 17 and 0 gives 0. Only
                // when the test passes and composer.x() also returns true does the branch call
                // composer.L() and draw nothing. Every branch opens with this same check.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Draws the section title with the style read through composer.k(E.m3_2.a) as
                    // E.l3_2 field h. Every even kind makes this same call, with only the title
                    // string differing.
                    E.f3_2.b(
                        "Certifications",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composer.k(E.m3_2.a) as E.l3_2).h,
                        composer,
                        6,
                        0,
                        65534
                    )
                    // Certifications are joined with a "\n" separator, one entry per line,
                    // matching the field's "One per line" placeholder. The list size is handed to
                    // composer.P before the join.
                    val certs = resume.certifications
                    composer.P(-705296331, certs.size)
                    val certText = S2.l_2.d0(certs, "\n", null, null, null, 62)
                    // This R call is matched by the p(false) just below, which wraps the
                    // cached-callback lookup in its own keyed group.
                    composer.R(-705293700)
                    val currentEditor = editor
                    // The callback is rebuilt when composer.h(currentEditor) is true, meaning a
                    // different editor arrives. Otherwise the value from composer.G() is reused,
                    // unless it is the H.l_2.a marker.
                    val editorChanged = composer.h(currentEditor)
                    var onCertsChange = composer.G()
                    val empty = H.l_2.a
                    if (editorChanged || onCertsChange === empty) {
                        // Code 0 is the certifications setter. Each field in this class passes its
                        // own code: 1 to 6 for contact, 7 for summary and 8 for skills.
                        StringValueSetter(currentEditor, 0).also { onCertsChange = it }
                        // Handing the new callback to composer.b0 makes it the value composer.G()
                        // yields on a later pass, so the object is not recreated while the editor
                        // stays the same.
                        composer.b0(onCertsChange)
                    }
                    composer.p(false)
                    // Unlike the single-line fields, which call invoke(composer, 0) themselves,
                    // this multi-line field's renderer is passed to i.r_2.m together with the
                    // composer.
                    i.r_2.m(
                        0,
                        composer,
                        ResumeComposeUtils.multiLineField(
                            onCertsChange as g3.c_2<String, R2.z_2>,
                            "One per line",
                            certText
                        ),
                        false
                    )
                }
            }

            1 -> {
                val scope = p1 as r.c_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // A fresh kind-0 instance sharing this resume and editor becomes the card
                    // body, keyed by the fixed integer given to P.f_2.b. Odd kinds 3, 5, 7, 9 and
                    // 11 and the fallback repeat this shape with their own keys.
                    Components.SoftCard(null, 0L, P.f_2.b(
                        -157748802,
                        ResumeSectionContent(resume, editor, 0),
                        composer
                    ), composer, 384, 3)
                }
            }

            2 -> {
                val scope = p1 as q.w_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Contact renders six fields in a fixed order: name, headline, email, phone,
                    // location, then links.
                    E.f3_2.b(
                        "Contact",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composer.k(E.m3_2.a) as E.l3_2).h,
                        composer,
                        6,
                        0,
                        65534
                    )
                    val currentEditor = editor
                    // The contact object is read once, so all six fields below take their values
                    // from the same snapshot.
                    val contact: DocContact = resume.contact
                    // Each contact field opens its own R group with a distinct key, closed by the
                    // next p(false). This keeps the five stored callbacks in separate groups, so
                    // they cannot be swapped between fields.
                    composer.R(-705464250)
                    val nameChanged = composer.h(currentEditor)
                    var onNameChange = composer.G()
                    // The marker is read once and reused for every comparison in this branch.
                    val empty = H.l_2.a
                    if (nameChanged || onNameChange === empty) {
                        // Codes 1 to 5 go, in order, to the name, headline, email, phone and
                        // location fields. All of them share currentEditor.
                        StringValueSetter(currentEditor, 1).also { onNameChange = it }
                        composer.b0(onNameChange)
                    }
                    composer.p(false)
                    ResumeComposeUtils.singleLineField(
                        onNameChange as g3.c_2<String, R2.z_2>,
                        "Name",
                        contact.name
                    ).invoke(composer, 0)
                    composer.R(-705460566)
                    val headlineChanged = composer.h(currentEditor)
                    var onHeadlineChange = composer.G()
                    if (headlineChanged || onHeadlineChange === empty) {
                        StringValueSetter(currentEditor, 2).also { onHeadlineChange = it }
                        composer.b0(onHeadlineChange)
                    }
                    composer.p(false)
                    ResumeComposeUtils.singleLineField(
                        onHeadlineChange as g3.c_2<String, R2.z_2>,
                        "Headline",
                        contact.headline
                    ).invoke(composer, 0)
                    composer.R(-705456953)
                    val emailChanged = composer.h(currentEditor)
                    var onEmailChange = composer.G()
                    if (emailChanged || onEmailChange === empty) {
                        StringValueSetter(currentEditor, 3).also { onEmailChange = it }
                        composer.b0(onEmailChange)
                    }
                    composer.p(false)
                    ResumeComposeUtils.singleLineField(
                        onEmailChange as g3.c_2<String, R2.z_2>,
                        "Email",
                        contact.email
                    ).invoke(composer, 0)
                    composer.R(-705453433)
                    val phoneChanged = composer.h(currentEditor)
                    var onPhoneChange = composer.G()
                    if (phoneChanged || onPhoneChange === empty) {
                        StringValueSetter(currentEditor, 4).also { onPhoneChange = it }
                        composer.b0(onPhoneChange)
                    }
                    composer.p(false)
                    ResumeComposeUtils.singleLineField(
                        onPhoneChange as g3.c_2<String, R2.z_2>,
                        "Phone",
                        contact.phone
                    ).invoke(composer, 0)
                    composer.R(-705449718)
                    val locationChanged = composer.h(currentEditor)
                    var onLocationChange = composer.G()
                    if (locationChanged || onLocationChange === empty) {
                        StringValueSetter(currentEditor, 5).also { onLocationChange = it }
                        composer.b0(onLocationChange)
                    }
                    composer.p(false)
                    ResumeComposeUtils.singleLineField(
                        onLocationChange as g3.c_2<String, R2.z_2>,
                        "Location",
                        contact.location
                    ).invoke(composer, 0)
                    // Each link becomes one line of the links text, with the links count handed to
                    // composer.P first.
                    val lines = contact.links
                    composer.P(-705446769, lines.size)
                    composer.R(-705443582)
                    // The link formatter's check has no editor condition, so a MappingLambda(10)
                    // is built only when the marker is found. After that, the same instance is
                    // reused on every later pass.
                    var linkFormatter = composer.G()
                    if (linkFormatter === empty) {
                        MappingLambda(10).also { linkFormatter = it }
                        composer.b0(linkFormatter)
                    }
                    composer.p(false)
                    // This join runs each link through linkFormatter before joining with "\n". Its
                    // final argument is 30, where the plain joins without a formatter pass 62.
                    val linksText = S2.l_2.d0(
                        lines,
                        "\n",
                        null,
                        null,
                        linkFormatter as g3.c_2<Any?, CharSequence>,
                        30
                    )
                    composer.R(-705442433)
                    val linksChanged = composer.h(currentEditor)
                    var onLinksChange = composer.G()
                    if (linksChanged || onLinksChange === empty) {
                        StringValueSetter(currentEditor, 6).also { onLinksChange = it }
                        composer.b0(onLinksChange)
                    }
                    composer.p(false)
                    i.r_2.m(
                        0,
                        composer,
                        ResumeComposeUtils.multiLineField(
                            onLinksChange as g3.c_2<String, R2.z_2>,
                            "Links (Label | https://…, one per line)",
                            linksText
                        ),
                        false
                    )
                }
            }

            3 -> {
                val scope = p1 as r.c_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Wraps kind 2, the contact form, in a card.
                    Components.SoftCard(null, 0L, P.f_2.b(
                        1450698680,
                        ResumeSectionContent(resume, editor, 2),
                        composer
                    ), composer, 384, 3)
                }
            }

            4 -> {
                val scope = p1 as q.w_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Summary is a single multi-line field, so its branch has no loop or layout
                    // groups.
                    E.f3_2.b(
                        "Summary",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composer.k(E.m3_2.a) as E.l3_2).h,
                        composer,
                        6,
                        0,
                        65534
                    )
                    val currentEditor = editor
                    val summary = resume.summary
                    composer.R(-705432434)
                    val summaryChanged = composer.h(currentEditor)
                    var onSummaryChange = composer.G()
                    val empty = H.l_2.a
                    // Code 7 gives the summary its own setter, rebuilt only on an editor change or
                    // when the marker is found.
                    if (summaryChanged || onSummaryChange === empty) {
                        StringValueSetter(currentEditor, 7).also { onSummaryChange = it }
                        composer.b0(onSummaryChange)
                    }
                    composer.p(false)
                    ResumeComposeUtils.multiLineField(
                        onSummaryChange as g3.c_2<String, R2.z_2>,
                        "Summary",
                        summary
                    ).invoke(composer, 0)
                }
            }

            5 -> {
                val scope = p1 as r.c_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Wraps kind 4, the summary form, in a card.
                    Components.SoftCard(null, 0L, P.f_2.b(
                        -1680687431,
                        ResumeSectionContent(resume, editor, 4),
                        composer
                    ), composer, 384, 3)
                }
            }

            6 -> {
                val scope = p1 as q.w_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Experience draws a block for each entry: role, company, then a row with
                    // start and end, bullets, and an item button. One section-level button follows
                    // the last entry.
                    E.f3_2.b(
                        "Experience",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composer.k(E.m3_2.a) as E.l3_2).h,
                        composer,
                        6,
                        0,
                        65534
                    )
                    val currentEditor = editor
                    // index counts entries from 0. It is captured by every callback so each edit
                    // reaches the right entry.
                    var index = 0
                    // This R group spans the whole loop and is closed by the p(false) after it.
                    composer.R(-705425574)
                    val experiences = resume.experience
                    val iterator = experiences.iterator()
                    val empty = H.l_2.a
                    // An empty experience list skips the loop entirely, leaving just the title and
                    // the section button.
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        val nextIndex = index + 1
                        // index starts at 0 and only grows, so this branch runs only if it
                        // overflows past Int.MAX_VALUE. In that case S2.m_2.Q() is called and a
                        // NullPointerException is thrown.
                        if (index < 0) {
                            S2.m_2.Q()
                            throw NullPointerException()
                        } else {
                            // Each element is cast to DocExperience, so an element of any other
                            // type throws ClassCastException.
                            val experience = item as DocExperience
                            val role = experience.role
                            composer.R(-942340905)
                            // Kotlin's or on Booleans evaluates both sides, so composer.h and
                            // composer.d(index) are always both called. The callback is rebuilt
                            // when either the editor or this entry's position changes.
                            val roleChanged = composer.h(currentEditor) or composer.d(index)
                            var onRoleChange = composer.G()
                            if (roleChanged || onRoleChange === empty) {
                                // ItemActionCallback codes 0 to 4 cover role, company, start, end
                                // and bullets for experience entries. Education uses 5 to 7 and
                                // projects use 8 to 10.
                                ItemActionCallback(currentEditor, index, 0).also { onRoleChange = it }
                                composer.b0(onRoleChange)
                            }
                            composer.p(false)
                            ResumeComposeUtils.singleLineField(
                                onRoleChange as g3.c_2<String, R2.z_2>,
                                "Role",
                                role
                            ).invoke(composer, 0)
                            composer.R(-942335814)
                            val companyChanged = composer.h(currentEditor) or composer.d(index)
                            var onCompanyChange = composer.G()
                            if (companyChanged || onCompanyChange === empty) {
                                ItemActionCallback(currentEditor, index, 1).also { onCompanyChange = it }
                                composer.b0(onCompanyChange)
                            }
                            composer.p(false)
                            ResumeComposeUtils.singleLineField(
                                onCompanyChange as g3.c_2<String, R2.z_2>,
                                "Company",
                                experience.company
                            ).invoke(composer, 0)
                            // Row holding the start and end fields side by side
                            val spacing = q.j_2.g(8)
                            // The row's policy comes from q.c0_2.b with 8 as spacing and T.b_2.n.
                            // Its modifier is T.l_2.a.
                            val rowModifier = T.l_2.a
                            val rowPolicy = q.c0_2.b(spacing, T.b_2.n, composer, 6)
                            val rowHash = composer.P_3
                            val rowLocals = composer.m()
                            val rowMaterialized = T.a_2.d(composer, rowModifier)
                            val nodeFactory = s0.j_2.b
                            // After V(), composer.O picks the path. When it is true, a node is
                            // created with composer.l(nodeFactory); otherwise composer.e0() runs.
                            // Both boxes inside the row repeat this exact sequence.
                            composer.V()
                            if (composer.O) {
                                composer.l(nodeFactory)
                            } else {
                                composer.e0()
                            }
                            val setMeasurePolicy = s0.j_2.f
                            // The measure policy and the locals are always applied through
                            // H.d_2.S, and the modifier after them.
                            H.d_2.S(composer, setMeasurePolicy, rowPolicy)
                            val setLocals = s0.j_2.e
                            H.d_2.S(composer, setLocals, rowLocals)
                            val setHash = s0.j_2.g
                            // The hash setter runs only when composer.O is true or composer.G()
                            // differs from rowHash.
                            if (composer.O || composer.G() != rowHash) {
                                i.r_2.l(rowHash, composer, rowHash, setHash)
                            }
                            val setModifier = s0.j_2.d
                            H.d_2.S(composer, setModifier, rowMaterialized)
                            // The start box uses q.e0_2.a() as its modifier and q.o_2.e(topStart,
                            // false) as its policy. It goes through the same setters as the row.
                            val startModifier = q.e0_2.a()
                            val topStart = T.b_2.e
                            val startPolicy = q.o_2.e(topStart, false)
                            val startHash = composer.P_3
                            val startLocals = composer.m()
                            val startMaterialized = T.a_2.d(composer, startModifier)
                            composer.V()
                            if (composer.O) {
                                composer.l(nodeFactory)
                            } else {
                                composer.e0()
                            }
                            H.d_2.S(composer, setMeasurePolicy, startPolicy)
                            H.d_2.S(composer, setLocals, startLocals)
                            if (composer.O || composer.G() != startHash) {
                                i.r_2.l(startHash, composer, startHash, setHash)
                            }
                            H.d_2.S(composer, setModifier, startMaterialized)
                            composer.R(-1485010154)
                            // Both change checks are evaluated here too, so moving an entry to a
                            // new index also replaces its start callback.
                            val startChanged = composer.h(currentEditor) or composer.d(index)
                            var onStartChange = composer.G()
                            if (startChanged || onStartChange === empty) {
                                ItemActionCallback(currentEditor, index, 2).also { onStartChange = it }
                                composer.b0(onStartChange)
                            }
                            composer.p(false)
                            ResumeComposeUtils.singleLineField(
                                onStartChange as g3.c_2<String, R2.z_2>,
                                "Start",
                                experience.start
                            ).invoke(composer, 0)
                            // This p(true) closes the start box opened with V(). The end box below
                            // is then opened as a sibling inside the row.
                            composer.p(true)
                            // The end box reuses topStart and the same setter references as the
                            // start box, so both halves of the row are built identically.
                            val endModifier = q.e0_2.a()
                            val endPolicy = q.o_2.e(topStart, false)
                            val endHash = composer.P_3
                            val endLocals = composer.m()
                            val endMaterialized = T.a_2.d(composer, endModifier)
                            composer.V()
                            if (composer.O) {
                                composer.l(nodeFactory)
                            } else {
                                composer.e0()
                            }
                            H.d_2.S(composer, setMeasurePolicy, endPolicy)
                            H.d_2.S(composer, setLocals, endLocals)
                            if (composer.O || composer.G() != endHash) {
                                i.r_2.l(endHash, composer, endHash, setHash)
                            }
                            H.d_2.S(composer, setModifier, endMaterialized)
                            composer.R(-1485004236)
                            val endChanged = composer.h(currentEditor) or composer.d(index)
                            var onEndChange = composer.G()
                            // Code 3 sends end-date edits for this index.
                            if (endChanged || onEndChange === empty) {
                                ItemActionCallback(currentEditor, index, 3).also { onEndChange = it }
                                composer.b0(onEndChange)
                            }
                            composer.p(false)
                            ResumeComposeUtils.singleLineField(
                                onEndChange as g3.c_2<String, R2.z_2>,
                                "End",
                                experience.end
                            ).invoke(composer, 0)
                            // The first p(true) closes the end box and the second closes the row.
                            // Dropping either one would leave the bullets field nested inside the
                            // row.
                            composer.p(true)
                            composer.p(true)
                            // The bullets field is keyed on the item's position and the list size
                            val keyIndex: Int = index
                            val keyCount: Int = experiences.size
                            // The slot is read only when reader.g is below reader.h. Otherwise
                            // null is passed to H.d_2.F.
                            val reader = composer.F
                            val slot = reader.g
                            var groupKey = H.d_2.F(
                                if (slot < reader.h) reader.j(reader.b, slot) else null,
                                keyIndex,
                                keyCount
                            )
                            // When H.d_2.F gives null, a new H.P_2 is built from the same pair.
                            // For example, the third of five entries gives keyIndex 2 and keyCount
                            // 5.
                            if (groupKey == null) {
                                groupKey = H.P_2(keyIndex, keyCount)
                            }
                            // The bullets field runs inside this keyed P group, which the p(false)
                            // after the field closes.
                            composer.P(-942316484, groupKey)
                            // Bullets are joined with "\n" into one line each, so the multi-line
                            // field shows one bullet per line.
                            val bulletsText = S2.l_2.d0(experience.bullets, "\n", null, null, null, 62)
                            composer.R(-942313791)
                            val bulletsChanged = composer.h(currentEditor) or composer.d(index)
                            var onBulletsChange = composer.G()
                            if (bulletsChanged || onBulletsChange === empty) {
                                ItemActionCallback(currentEditor, index, 4).also { onBulletsChange = it }
                                composer.b0(onBulletsChange)
                            }
                            composer.p(false)
                            ResumeComposeUtils.multiLineField(
                                onBulletsChange as g3.c_2<String, R2.z_2>,
                                "Bullets (one per line)",
                                bulletsText
                            ).invoke(composer, 0)
                            composer.p(false)
                            composer.R(-942308808)
                            val itemActionChanged = composer.h(currentEditor) or composer.d(index)
                            var onItemClick = composer.G()
                            if (itemActionChanged || onItemClick === empty) {
                                // PortfolioProjectReset code 0 marks the experience item button.
                                // Education uses 1 and projects use 2, and each captures the
                                // entry's index.
                                PortfolioProjectReset(currentEditor, index, 0).also { onItemClick = it }
                                composer.b0(onItemClick)
                            }
                            composer.p(false)
                            // The per-item button uses E.O0_2.g with
                            // Components.experienceItemButton as its content.
                            E.O0_2.g(
                                onItemClick as g3.a_2<R2.z_2>,
                                null,
                                false,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                Components.experienceItemButton,
                                composer,
                                805306368,
                                510
                            )
                            // Only experience entries make this extra E.O0_2.c call after their
                            // button. Education and project entries end at the button.
                            E.O0_2.c(0.0f, 0, 7, 0L, composer, null)
                            // index advances only after every field and the button for this entry
                            // have used the current value.
                            index = nextIndex
                        }
                    }
                    // Closes the R group that was opened before the loop.
                    composer.p(false)
                    composer.R(-705385270)
                    val sectionActionChanged = composer.h(currentEditor)
                    var onSectionClick = composer.G()
                    if (sectionActionChanged || onSectionClick === empty) {
                        // ReviewClickAction code 5 is the experience section button. Education
                        // uses 6 and projects use 7. Its check depends only on the editor, not on
                        // any index.
                        ReviewClickAction(currentEditor, 5).also { onSectionClick = it }
                        composer.b0(onSectionClick)
                    }
                    composer.p(false)
                    // The section button uses E.O0_2.f, while the per-item buttons above use
                    // E.O0_2.g.
                    E.O0_2.f(
                        onSectionClick as g3.a_2<R2.z_2>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        Components.experienceSectionButton,
                        composer,
                        805306368,
                        510
                    )
                }
            }

            7 -> {
                val scope = p1 as r.c_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Wraps kind 6, the experience form, in a card.
                    Components.SoftCard(null, 0L, P.f_2.b(
                        -517106246,
                        ResumeSectionContent(resume, editor, 6),
                        composer
                    ), composer, 384, 3)
                }
            }

            8 -> {
                val scope = p1 as q.w_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Education draws degree, school and years fields plus an item button for each
                    // entry. Unlike experience and projects, it has no row layout and no keyed
                    // bullets group.
                    E.f3_2.b(
                        "Education",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composer.k(E.m3_2.a) as E.l3_2).h,
                        composer,
                        6,
                        0,
                        65534
                    )
                    val currentEditor = editor
                    var index = 0
                    composer.R(-705377112)
                    // Only an iterator is kept because, with no keyed group here, this loop never
                    // needs the list size.
                    val iterator = resume.education.iterator()
                    val empty = H.l_2.a
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        val nextIndex = index + 1
                        // As in the experience loop, this branch can run only after index
                        // overflows. It calls S2.m_2.Q() and then throws a NullPointerException.
                        if (index < 0) {
                            S2.m_2.Q()
                            throw NullPointerException()
                        } else {
                            val education = item as DocEducation
                            val degree = education.degree
                            composer.R(-942291721)
                            val degreeChanged = composer.h(currentEditor) or composer.d(index)
                            var onDegreeChange = composer.G()
                            if (degreeChanged || onDegreeChange === empty) {
                                // Code 5 is degree; school and years follow as 6 and 7.
                                ItemActionCallback(currentEditor, index, 5).also { onDegreeChange = it }
                                composer.b0(onDegreeChange)
                            }
                            composer.p(false)
                            ResumeComposeUtils.singleLineField(
                                onDegreeChange as g3.c_2<String, R2.z_2>,
                                "Degree",
                                degree
                            ).invoke(composer, 0)
                            composer.R(-942286697)
                            val schoolChanged = composer.h(currentEditor) or composer.d(index)
                            var onSchoolChange = composer.G()
                            if (schoolChanged || onSchoolChange === empty) {
                                ItemActionCallback(currentEditor, index, 6).also { onSchoolChange = it }
                                composer.b0(onSchoolChange)
                            }
                            composer.p(false)
                            ResumeComposeUtils.singleLineField(
                                onSchoolChange as g3.c_2<String, R2.z_2>,
                                "School",
                                education.school
                            ).invoke(composer, 0)
                            composer.R(-942281771)
                            val yearsChanged = composer.h(currentEditor) or composer.d(index)
                            var onYearsChange = composer.G()
                            if (yearsChanged || onYearsChange === empty) {
                                ItemActionCallback(currentEditor, index, 7).also { onYearsChange = it }
                                composer.b0(onYearsChange)
                            }
                            composer.p(false)
                            ResumeComposeUtils.singleLineField(
                                onYearsChange as g3.c_2<String, R2.z_2>,
                                "Years",
                                education.years
                            ).invoke(composer, 0)
                            composer.R(-942277226)
                            val itemActionChanged = composer.h(currentEditor) or composer.d(index)
                            var onItemClick = composer.G()
                            if (itemActionChanged || onItemClick === empty) {
                                // PortfolioProjectReset with code 1 is built per entry and rebuilt
                                // whenever the editor or the index changes.
                                PortfolioProjectReset(currentEditor, index, 1).also { onItemClick = it }
                                composer.b0(onItemClick)
                            }
                            composer.p(false)
                            E.O0_2.g(
                                onItemClick as g3.a_2<R2.z_2>,
                                null,
                                false,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                Components.educationItemButton,
                                composer,
                                805306368,
                                510
                            )
                            // Moves to the next entry's index after its button is drawn.
                            index = nextIndex
                        }
                    }
                    composer.p(false)
                    composer.R(-705355225)
                    val sectionActionChanged = composer.h(currentEditor)
                    var onSectionClick = composer.G()
                    if (sectionActionChanged || onSectionClick === empty) {
                        // ReviewClickAction code 6 drives the education section button drawn next.
                        ReviewClickAction(currentEditor, 6).also { onSectionClick = it }
                        composer.b0(onSectionClick)
                    }
                    composer.p(false)
                    E.O0_2.f(
                        onSectionClick as g3.a_2<R2.z_2>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        Components.educationSectionButton,
                        composer,
                        805306368,
                        510
                    )
                }
            }

            9 -> {
                val scope = p1 as r.c_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Wraps kind 8, the education form, in a card.
                    Components.SoftCard(null, 0L, P.f_2.b(
                        646474939,
                        ResumeSectionContent(resume, editor, 8),
                        composer
                    ), composer, 384, 3)
                }
            }

            10 -> {
                val scope = p1 as q.w_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Skills is one multi-line field holding one group per line, in the "Group:
                    // skill, skill" form shown by its placeholder.
                    E.f3_2.b(
                        "Skills",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composer.k(E.m3_2.a) as E.l3_2).h,
                        composer,
                        6,
                        0,
                        65534
                    )
                    val currentEditor = editor
                    val skills = resume.skills
                    // The skills count is handed to composer.P before the text is built.
                    composer.P(-705347830, skills.size)
                    composer.R(-705345221)
                    var skillFormatter = composer.G()
                    val empty = H.l_2.a
                    // As with the contact links, the formatter is created once, here as
                    // MappingLambda(13), and reused afterwards because its check ignores the
                    // editor.
                    if (skillFormatter === empty) {
                        MappingLambda(13).also { skillFormatter = it }
                        composer.b0(skillFormatter)
                    }
                    composer.p(false)
                    // Each skill entry passes through skillFormatter and is joined with "\n", with
                    // the same final argument 30 as the links join.
                    val skillsText = S2.l_2.d0(
                        skills,
                        "\n",
                        null,
                        null,
                        skillFormatter as g3.c_2<Any?, CharSequence>,
                        30
                    )
                    composer.R(-705342161)
                    val skillsChanged = composer.h(currentEditor)
                    var onSkillsChange = composer.G()
                    if (skillsChanged || onSkillsChange === empty) {
                        // Code 8 sends the edited skills text to the editor.
                        StringValueSetter(currentEditor, 8).also { onSkillsChange = it }
                        composer.b0(onSkillsChange)
                    }
                    composer.p(false)
                    i.r_2.m(
                        0,
                        composer,
                        ResumeComposeUtils.multiLineField(
                            onSkillsChange as g3.c_2<String, R2.z_2>,
                            "One group per line: Group: skill, skill",
                            skillsText
                        ),
                        false
                    )
                }
            }

            11 -> {
                val scope = p1 as r.c_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Wraps kind 10, the skills form, in a card.
                    Components.SoftCard(null, 0L, P.f_2.b(
                        1810056124,
                        ResumeSectionContent(resume, editor, 10),
                        composer
                    ), composer, 384, 3)
                }
            }

            12 -> {
                val scope = p1 as q.w_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Projects draws name, link and keyed bullets fields plus an item button for
                    // each project. A section button follows the list.
                    E.f3_2.b(
                        "Projects",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composer.k(E.m3_2.a) as E.l3_2).h,
                        composer,
                        6,
                        0,
                        65534
                    )
                    val currentEditor = editor
                    var index = 0
                    composer.R(-705326687)
                    // The list is held in a local so its size can feed the bullets group key
                    // below.
                    val projects = resume.projects
                    val iterator = projects.iterator()
                    val empty = H.l_2.a
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        val nextIndex = index + 1
                        // Reachable only once index has overflowed. S2.m_2.Q() runs and then a
                        // NullPointerException is thrown.
                        if (index < 0) {
                            S2.m_2.Q()
                            throw NullPointerException()
                        } else {
                            val project = item as DocProject
                            val projectName = project.name
                            composer.R(-942241485)
                            val nameChanged = composer.h(currentEditor) or composer.d(index)
                            var onNameChange = composer.G()
                            if (nameChanged || onNameChange === empty) {
                                // Code 8 is the project name; link and bullets use 9 and 10.
                                ItemActionCallback(currentEditor, index, 8).also { onNameChange = it }
                                composer.b0(onNameChange)
                            }
                            composer.p(false)
                            ResumeComposeUtils.singleLineField(
                                onNameChange as g3.c_2<String, R2.z_2>,
                                "Name",
                                projectName
                            ).invoke(composer, 0)
                            composer.R(-942236717)
                            val linkChanged = composer.h(currentEditor) or composer.d(index)
                            var onLinkChange = composer.G()
                            if (linkChanged || onLinkChange === empty) {
                                ItemActionCallback(currentEditor, index, 9).also { onLinkChange = it }
                                composer.b0(onLinkChange)
                            }
                            composer.p(false)
                            ResumeComposeUtils.singleLineField(
                                onLinkChange as g3.c_2<String, R2.z_2>,
                                "Link",
                                project.link
                            ).invoke(composer, 0)
                            // The bullets field is keyed on the item's position and the list size
                            val keyIndex: Int = index
                            val keyCount: Int = projects.size
                            val reader = composer.F
                            val slot = reader.g
                            // current stays null when reader.g is not below reader.h. This is the
                            // same rule as the experience loop, written in separate steps.
                            var current: Any? = null
                            if (slot < reader.h) {
                                current = reader.j(reader.b, slot)
                            }
                            var groupKey = H.d_2.F(current, keyIndex, keyCount)
                            if (groupKey == null) {
                                groupKey = H.P_2(keyIndex, keyCount)
                            }
                            // Opens the keyed group for this project's bullets; the p(false) after
                            // the field closes it.
                            composer.P(-942232458, groupKey)
                            val bulletsText = S2.l_2.d0(project.bullets, "\n", null, null, null, 62)
                            composer.R(-942229827)
                            val bulletsChanged = composer.h(currentEditor) or composer.d(index)
                            var onBulletsChange = composer.G()
                            if (bulletsChanged || onBulletsChange === empty) {
                                ItemActionCallback(currentEditor, index, 10).also { onBulletsChange = it }
                                composer.b0(onBulletsChange)
                            }
                            composer.p(false)
                            ResumeComposeUtils.multiLineField(
                                onBulletsChange as g3.c_2<String, R2.z_2>,
                                "Bullets (one per line)",
                                bulletsText
                            ).invoke(composer, 0)
                            composer.p(false)
                            composer.R(-942224972)
                            val itemActionChanged = composer.h(currentEditor) or composer.d(index)
                            var onItemClick = composer.G()
                            if (itemActionChanged || onItemClick === empty) {
                                // Code 2 gives the project item button its own
                                // PortfolioProjectReset, tied to this index.
                                PortfolioProjectReset(currentEditor, index, 2).also { onItemClick = it }
                                composer.b0(onItemClick)
                            }
                            composer.p(false)
                            E.O0_2.g(
                                onItemClick as g3.a_2<R2.z_2>,
                                null,
                                false,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                Components.projectItemButton,
                                composer,
                                805306368,
                                510
                            )
                            // The index moves on only after the entry's button, so every callback
                            // for a project shares one index.
                            index = nextIndex
                        }
                    }
                    composer.p(false)
                    composer.R(-705303037)
                    val sectionActionChanged = composer.h(currentEditor)
                    var onSectionClick = composer.G()
                    if (sectionActionChanged || onSectionClick === empty) {
                        // ReviewClickAction code 7 is the projects section button.
                        ReviewClickAction(currentEditor, 7).also { onSectionClick = it }
                        composer.b0(onSectionClick)
                    }
                    composer.p(false)
                    E.O0_2.f(
                        onSectionClick as g3.a_2<R2.z_2>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        Components.projectSectionButton,
                        composer,
                        805306368,
                        510
                    )
                }
            }

            else -> {
                val scope = p1 as r.c_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Any kind not matched above wraps kind 12, the projects form, in a card.
                    Components.SoftCard(null, 0L, P.f_2.b(
                        -1321329987,
                        ResumeSectionContent(resume, editor, 12),
                        composer
                    ), composer, 384, 3)
                }
            }
        }
        // The same R2.z_2.a value is returned whether the branch drew content or only called
        // composer.L().
        return R2.z_2.a
    }
}
