package app.screens

/** The sections that open over the tabs, from the "More" sheet, links and in-app jumps. */
enum class Section(val title: String) {
    Jobs("Jobs"),
    Careers("Careers"),
    Certs("Certificates"),
    Plan("Plan my path"),
    Tracks("Tracks"),
    Rewards("Rewards"),
    Start("Get started"),
    Gap("Skill gap"),
    Notes("Notes"),
    Portfolio("Portfolio"),
    CareerPath("Career path"),
    Account("Account"),
    Labs("Practice labs"),
}
