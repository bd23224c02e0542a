/*
 * Binds each credit entry to a list row, setting its name as the title and loading its profile
 * image with a default drawable as the placeholder.
 */
package top.lanlerix.app.detail

import android.widget.TextView
import top.lanlerix.app.R
import top.lanlerix.app.framework.adapter.GoodAdapter
import top.lanlerix.app.tmdb.beans.CreditBean

class CreditAdapter : GoodAdapter<CreditBean>(R.layout.ath_lay_item_credit) {

    override fun convert(helper: GoodViewHolder, item: CreditBean) {
        helper.getView<TextView>(R.id.tv_title).text = item.name
        helper.loadImage(R.id.iv_avatar, item.getProfilePath(), R.drawable.ath_default)
    }
}
