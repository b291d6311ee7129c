/*
 * Resumes z0_2.b: h stores the result in i, sets the top bit of k, and calls j.b with this object.
 */
package app.state;

public final class y0_2 extends Y2.c_2 {
    public final z0_2 j;
    public z0_2 h;

    public Object i;
    public int k;

    public y0_2(z0_2 owner, Y2.c_2 continuation) {
        super(continuation);
        this.j = owner;
    }

    @Override
    public final Object h(Object result) {
        this.i = result;
        this.k |= Integer.MIN_VALUE;
        return j.b(this);
    }
}
