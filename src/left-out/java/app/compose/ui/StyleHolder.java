/*
 * Holds a state object and a config object in final fields set by the constructor.
 */
package app.compose.ui;

import m.j0_2;

import r3.U_2;

public final class StyleHolder {
    public final j0_2 state;
    public final U_2 config;

    public StyleHolder(final j0_2 state, final U_2 config) {
        this.state = state;
        this.config = config;
    }
}
