/*
 * Application entry point that inherits all startup behavior from BaseApp unchanged.
 */
package top.lanlerix.athena

import top.lanlerix.athena.app.BaseApp

class AApp : BaseApp() {
}
