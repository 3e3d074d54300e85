// Stand-in for an Auth0 Lock view under the R8 name the copy app/ui/click/ViewClickListener uses:
// the parent form (n) it forwards to.
package w1;

public class q_2 {
    public Object n;
}
