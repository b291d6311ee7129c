/*
 * A one-argument callback that writes a scale into the offset state and stores, in the center
 * state, two packed half-gaps left after the scene is scaled by that value.
 */
package app.screens;

import app.resume.ResumeScreensKt;
import com.meltalia.telmetia.data.DiagramScene;

public final class DiagramCenterAction implements g3.c_2 {
    public final H.c0_2 $centerState$delegate;
    public final H.f0_2 $offsetState$delegate;
    public final DiagramScene $scene;
    public final float $viewportHeight;
    public final float $viewportTop;
    public final float $viewportWidth;

    public DiagramCenterAction(float f, float f2, DiagramScene diagramScene, float f3, H.f0_2 configState, H.c0_2 mutableState) {
        this.$viewportWidth = f;
        this.$viewportHeight = f2;
        this.$scene = diagramScene;
        this.$viewportTop = f3;
        this.$offsetState$delegate = configState;
        this.$centerState$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Z.c_2 for the cast to succeed; the computation below never reads
        // it.
        Z.c_2 offset = (Z.c_2) obj;
        H.f0_2 configState = this.$offsetState$delegate;
        float f = this.$viewportWidth;
        // $viewportWidth is used as the scale: it is stored via g and multiplies both scene
        // dimensions.
        configState.g(f);
        float width = this.$scene.width * f;
        // Example: with scene.width 100, scale 2 and $viewportHeight 500, this gives (500 - 200) /
        // 2 = 150 as the first packed value.
        float f2 = (this.$viewportHeight - width) / 2.0f;
        float height = this.$scene.height * f;
        H.c0_2 mutableState2 = this.$centerState$delegate;
        // The second value is $viewportTop minus the scaled scene height, halved; packFloatPair
        // puts both floats into one Z.c_2.
        mutableState2.setValue(new Z.c_2(ResumeScreensKt.packFloatPair(f2, (this.$viewportTop - height) / 2.0f)));
        return R2.z_2.a;
    }
}
