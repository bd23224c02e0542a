// Stand-in for SmartRefreshLayout 1.x's spinner style (not served), under the names the app's code
// uses. h: the header stays fixed in front of the content, the only style the stand-in layout has.
package ed;

public enum c {
    h
}
