package app.screens;

import app.api.AppInitializer;

public abstract class CapsuleShapes {
    public static final R2.o_2 lazyCapsule = R2.a_2.d(new AppInitializer(8));

    // Adds a full circle around (centerX, centerY) as two half arcs.
    public static final void addCapsulePath(I3.m_2 path, float centerX, float centerY, float radius) {
        // The path starts at the left edge. For example, center (10, 10) with radius 4 starts at
        // (6, 10); the arc offsets 8 and then -8 cancel and return there.
        path.m(centerX - radius, centerY);
        path.d(radius, radius, true, true, radius * 2.0f, 0.0f);
        path.d(radius, radius, true, true, (-2.0f) * radius, 0.0f);
        path.f();
    }
}
