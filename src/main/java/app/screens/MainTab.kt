package app.screens

/** The main tabs, in bottom-bar order. */
enum class MainTab { Home, Learn, Mpi, RocketCv, Studio }
