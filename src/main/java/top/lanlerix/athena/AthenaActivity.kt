/*
 * Activity that takes its whole behavior from AthenaFlutterActivity, adding nothing.
 */
package top.lanlerix.athena

import top.lanlerix.athena.app.AthenaFlutterActivity

class AthenaActivity : AthenaFlutterActivity() {}
