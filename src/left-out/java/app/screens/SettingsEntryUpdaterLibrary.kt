package app.screens

// Moved out of SettingsEntryUpdater.kt unchanged: its variant-1 branch (never taken, variant is
// always 0) is a decompiled copy of Compose's drag-and-drop start (minified Z.f_2, t0.t_2, W.a_2,
// N0.c_2, t0.H_2), which the real dependency provides.
            else -> {
                if (p1 != null) {
                    throw ClassCastException()
                }
                val size = (p2 as Z.f_2).a
                @Suppress("UNCHECKED_CAST")
                val drawBlock = p3 as (Any?) -> Unit
                val view = receiver as t0.t_2
                val resources = view.context.resources
                val density = resources.displayMetrics.density
                val fontScale = resources.configuration.fontScale
                val shadowBuilder = W.a_2(N0.c_2(density, fontScale), size, drawBlock)
                return t0.H_2.a.a(view, null, shadowBuilder)
            }
