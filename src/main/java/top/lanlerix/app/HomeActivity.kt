/*
 * Runs the main screen: a three-page ViewPager of fragments with a bottom row of radio-button tabs
 * that must stay in step with it. Swipes and tab clicks both change the current page. With the
 * standard ViewPager, a move to a different page fires onPageSelected, which dims the other tabs,
 * checks the matching radio button and refreshes the new page's fragment if it is Refreshable.
 * Back has to be pressed twice within two seconds to close every tracked activity.
 */
package top.lanlerix.app

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import adapter.HomePagerAdapter
import com.gyf.immersionbar.ImmersionBar
import common.Refreshable
import app.core.ActivityCollector
import app.core.BaseBindingActivity
import app.fragment.FindFragment
import app.fragment.HomeFragment
import record.RecordFragment
import top.lanlerix.app.databinding.AthActivityHomeBinding

class HomeActivity : BaseBindingActivity<AthActivityHomeBinding>() {

    /**
     * Starts at 0, so the first back press is always far more than 2000 ms after it and only shows
     * the toast.
     */
    private var lastBackPressTime = 0L

    /**
     * List order fixes page indices: 0 is HomeFragment, 1 is FindFragment, 2 is RecordFragment.
     * onPageSelected looks fragments up by position in this list.
     */
    private val fragments = ArrayList<Fragment>()

    override fun initViews() {
        ImmersionBar.with(this).transparentStatusBar().navigationBarColor(R.color.bottom_bar_color).init()

        fragments.add(HomeFragment.newInstance())
        fragments.add(FindFragment.newInstance())
        fragments.add(RecordFragment.newInstance())

        binding.viewPager.apply {
            // With only three pages, a limit of 3 keeps every page's fragment attached instead of
            // destroying pages that are away from the current one.
            offscreenPageLimit = 3
            adapter = HomePagerAdapter(supportFragmentManager, fragments)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Page 0 lights rbTabRecord, page 1 lights rbTabDiscover and page 2 lights
                // rbTabSetting. The selected tab gets alpha 1.0 and the other two get 0.4.
                // Positions outside 0..2 change no tab but still reach the list lookup below.
                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 -> {
                            binding.rbTabRecord.alpha = 1.0f
                            binding.rbTabDiscover.alpha = 0.4f
                            binding.rbTabSetting.alpha = 0.4f
                            binding.rgTab.check(R.id.rb_tab_record)
                        }
                        1 -> {
                            binding.rbTabRecord.alpha = 0.4f
                            binding.rbTabDiscover.alpha = 1.0f
                            binding.rbTabSetting.alpha = 0.4f
                            binding.rgTab.check(R.id.rb_tab_discover)
                        }
                        2 -> {
                            binding.rbTabRecord.alpha = 0.4f
                            binding.rbTabDiscover.alpha = 0.4f
                            binding.rbTabSetting.alpha = 1f
                            binding.rgTab.check(R.id.rb_tab_setting)
                        }
                    }

                    // refresh fragment content
                    val fragment = getFragments()[position]
                    // Only fragments implementing Refreshable reload on selection. The others keep
                    // whatever they last showed.
                    if (fragment is Refreshable) {
                        fragment.refresh()
                    }
                }
            })
        }

        // bottom tabs
        binding.rbTabRecord.setOnClickListener { selectRecordTab() }
        binding.rbTabDiscover.setOnClickListener { selectDiscoverTab() }
        binding.rbTabSetting.setOnClickListener { selectSettingTab() }

        // start on the middle tab
        binding.viewPager.currentItem = 1
    }

    /**
     * Sets the same alphas as onPageSelected does for page 0. If page 0 is already current, the
     * ViewPager fires no selection and only these lines run.
     */
    private fun selectRecordTab() {
        binding.viewPager.currentItem = 0
        binding.rbTabRecord.alpha = 1.0f
        binding.rbTabDiscover.alpha = 0.4f
        binding.rbTabSetting.alpha = 0.4f
    }

    private fun selectDiscoverTab() {
        binding.viewPager.currentItem = 1
        binding.rbTabRecord.alpha = 0.4f
        binding.rbTabDiscover.alpha = 1.0f
        binding.rbTabSetting.alpha = 0.4f
    }

    private fun selectSettingTab() {
        binding.viewPager.currentItem = 2
        binding.rbTabRecord.alpha = 0.4f
        binding.rbTabDiscover.alpha = 0.4f
        binding.rbTabSetting.alpha = 1.0f
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Example: presses at 10000 and 11500 ms differ by 1500, which is at most 2000, so the app
        // exits. A press at 12500 after one at 10000 differs by 2500, so it shows the toast again
        // and restarts the window.
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "Press it again to exit the app", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            // Closes every activity ActivityCollector tracks, then finishes this one too.
            ActivityCollector.finishAllActivities()
            finish()
        }
    }

    /**
     * Returns the live backing ArrayList typed as a read-only List, so it reflects any later
     * additions.
     */
    fun getFragments(): List<Fragment> = fragments
}
