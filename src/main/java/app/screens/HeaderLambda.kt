package app.screens

import androidx.compose.runtime.Composable

/** The certificate list's header (ListContentBuilder): the section's title and how its practice works. */
@Composable
fun HeaderLambda() {
    AreaHeading(
        Section.Certs.title,
        "Pick the exam your target job asks for, study the matching track, then practise with original timed mocks and domain drills. We never use exam dumps: they are leaked real questions and can get a certificate revoked.",
    )
}
