// Stand-in for the obfuscated permission library's result callback (an XXPermissions-style
// OnPermissionCallback), which is not served. g.p.a.t_2 calls it on the main thread.
package g.p.a;

import java.util.List;

public interface e_2 {

    /**
     * Some of the requested permissions were refused; never is true when at least one of them
     * was refused for good ("don't ask again"), so asking again shows no system dialog.
     */
    void a(List<String> denied, boolean never);

    /**
     * Some permissions were granted; all is true when every requested permission is granted.
     */
    void b(List<String> granted, boolean all);
}
