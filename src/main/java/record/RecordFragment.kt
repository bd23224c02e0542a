package record

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import base.BaseBindingFragment
import common.Refreshable
import top.lanlerix.app.R
import top.lanlerix.app.databinding.AthFgSettingBinding

/**
 * The settings page: the app's version, a share row and a privacy row.
 */
class RecordFragment : BaseBindingFragment<AthFgSettingBinding>(), Refreshable {

    override fun initView() {
        showVersion()
        binding.layShare.setOnClickListener { share() }
        binding.layPrivacy.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_url))))
        }
    }

    private fun showVersion() {
        val context = requireContext()
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        binding.tvVersion.text = "V$versionName"
    }

    /** Sends the app's name and its store link to the app the user picks. */
    private fun share() {
        val context = requireContext()
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, appName)
            .putExtra(
                Intent.EXTRA_TEXT,
                "$appName https://play.google.com/store/apps/details?id=${context.packageName}"
            )
        startActivity(Intent.createChooser(send, appName))
    }

    /** Selected again in the pager: shows the version once more; before its view exists, nothing. */
    override fun refresh() {
        if (view != null) {
            showVersion()
        }
    }

    companion object {
        fun newInstance(): RecordFragment {
            return RecordFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
