/*
 * Starts a scan: sets the scanning state to true, clears the kind state to null, then launches
 * ScanStartCoroutine in the captured scope with the path, name and two role strings, the error
 * state and both states it just set.
 */
package app.screens;

public final class ScanStartAction implements g3.a_2 {
    public final w3.d_2 $scope;
    public final H.c0_2 $kind$delegate;
    public final H.c0_2 $scanning$delegate;
    public final String $path;
    public final String $name;
    public final String $aiRole$delegate;
    public final H.c0_2 $err$delegate;
    public final String $role;

    /**
     * The first state argument is the scanning flag, the second is the kind, and the last is the
     * error state; $aiRole$delegate is a plain String.
     */
    public ScanStartAction(w3.d_2 coroutineScope, H.c0_2 mutableState, H.c0_2 mutableState2, String str, String str2, String str3, String str4, H.c0_2 mutableState3) {
        this.$scope = coroutineScope;
        this.$scanning$delegate = mutableState;
        this.$kind$delegate = mutableState2;
        this.$path = str;
        this.$name = str2;
        this.$role = str3;
        this.$aiRole$delegate = str4;
        this.$err$delegate = mutableState3;
    }

    @Override
    public final Object invoke() {
        H.c0_2 mutableState;
        H.c0_2 mutableState2;
        mutableState = this.$scanning$delegate;
        // Both states are written before the launch, so the coroutine already sees scanning true
        // and kind null when it starts.
        mutableState.setValue(Boolean.TRUE);
        mutableState2 = this.$kind$delegate;
        mutableState2.setValue(null);
        r3.w_2.q(this.$scope, null, 0, new ScanStartCoroutine(this.$path, this.$name, this.$role, this.$aiRole$delegate, this.$err$delegate, mutableState2, mutableState, null), 3);
        return R2.z_2.a;
    }
}
