// Stand-in for SmartRefreshLayout 1.x's kernel handed to a header (not served), under the name the
// app's code calls.
package dd;

public interface i {
    /** Whether the content moves down with the header's drag (true until a header says otherwise). */
    void k(g header, boolean contentFollows);
}
