/*
 * Receives p.j_2 values through a and uses them to update f, returning R2.z_2.a after each one.
 * Values of types h_2, d_2, m_2 and b_2 are passed to f.add. Values of types i_2, e_2, n_2, l_2,
 * c_2 and a_2 pass their own field a to f.remove. e selects which types are handled: 0 covers h_2
 * through l_2, 1 and 2 add b_2, c_2 and a_2, and any other value handles only m_2 through a_2. Any
 * unlisted type leaves f unchanged.
 */
package app.state;

public final class x_2 implements u3.e_2 {
    public final R.u_2 f;
    public final int e;

    public x_2(R.u_2 f, int e) {
        this.e = e;
        this.f = f;
    }

    // Adds started interactions to the list and removes them again once they end.
    @Override
    public final Object a(Object value, W2.d_2 continuation) {
        // Cases 1 and 2 run the same type checks in the same order and give the same result.
        switch (e) {
            case 0: {
                p.j_2 interaction = (p.j_2) value;
                if (interaction instanceof p.h_2) {
                    f.add(interaction);
                } else if (interaction instanceof p.i_2) {
                    // Removal passes the object held in the received value's a field, not the
                    // received value itself.
                    f.remove(((p.i_2) interaction).a);
                } else if (interaction instanceof p.d_2) {
                    f.add(interaction);
                } else if (interaction instanceof p.e_2) {
                    f.remove(((p.e_2) interaction).a);
                } else if (interaction instanceof p.m_2) {
                    f.add(interaction);
                } else if (interaction instanceof p.n_2) {
                    f.remove(((p.n_2) interaction).a);
                } else if (interaction instanceof p.l_2) {
                    // l_2 only ever removes; no branch in any case adds an l_2 value.
                    f.remove(((p.l_2) interaction).a);
                }
                return R2.z_2.a;
            }
            case 1: {
                p.j_2 interaction = (p.j_2) value;
                if (interaction instanceof p.h_2) {
                    f.add(interaction);
                } else if (interaction instanceof p.i_2) {
                    f.remove(((p.i_2) interaction).a);
                } else if (interaction instanceof p.d_2) {
                    f.add(interaction);
                } else if (interaction instanceof p.e_2) {
                    f.remove(((p.e_2) interaction).a);
                } else if (interaction instanceof p.m_2) {
                    f.add(interaction);
                } else if (interaction instanceof p.n_2) {
                    f.remove(((p.n_2) interaction).a);
                } else if (interaction instanceof p.l_2) {
                    f.remove(((p.l_2) interaction).a);
                } else if (interaction instanceof p.b_2) {
                    f.add(interaction);
                } else if (interaction instanceof p.c_2) {
                    f.remove(((p.c_2) interaction).a);
                } else if (interaction instanceof p.a_2) {
                    // Like l_2, a_2 only removes and is never added.
                    f.remove(((p.a_2) interaction).a);
                }
                return R2.z_2.a;
            }
            case 2: {
                p.j_2 interaction = (p.j_2) value;
                if (interaction instanceof p.h_2) {
                    f.add(interaction);
                } else if (interaction instanceof p.i_2) {
                    f.remove(((p.i_2) interaction).a);
                } else if (interaction instanceof p.d_2) {
                    f.add(interaction);
                } else if (interaction instanceof p.e_2) {
                    f.remove(((p.e_2) interaction).a);
                } else if (interaction instanceof p.m_2) {
                    f.add(interaction);
                } else if (interaction instanceof p.n_2) {
                    f.remove(((p.n_2) interaction).a);
                } else if (interaction instanceof p.l_2) {
                    f.remove(((p.l_2) interaction).a);
                } else if (interaction instanceof p.b_2) {
                    f.add(interaction);
                } else if (interaction instanceof p.c_2) {
                    f.remove(((p.c_2) interaction).a);
                } else if (interaction instanceof p.a_2) {
                    f.remove(((p.a_2) interaction).a);
                }
                return R2.z_2.a;
            }
            // For these e values, h_2, i_2, d_2 and e_2 values fall through every check and leave
            // f unchanged.
            default: {
                p.j_2 interaction = (p.j_2) value;
                if (interaction instanceof p.m_2) {
                    f.add(interaction);
                } else if (interaction instanceof p.n_2) {
                    f.remove(((p.n_2) interaction).a);
                } else if (interaction instanceof p.l_2) {
                    f.remove(((p.l_2) interaction).a);
                } else if (interaction instanceof p.b_2) {
                    f.add(interaction);
                } else if (interaction instanceof p.c_2) {
                    f.remove(((p.c_2) interaction).a);
                } else if (interaction instanceof p.a_2) {
                    f.remove(((p.a_2) interaction).a);
                }
                return R2.z_2.a;
            }
        }
    }
}
