// Stand-in for an Auth0 Lock form view under the R8 name the copy app/ui/click/ViewClickListener uses:
// only the two calls it makes.
package w1;

public class g_2 {
    public void m(Object event) {
    }

    public void i(boolean value) {
    }
}
