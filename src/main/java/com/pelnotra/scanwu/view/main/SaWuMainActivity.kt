/*
 * Hosts three fragments in a ViewPager and keeps the pager in step with three radio buttons.
 * onCreate styles the status bar, hands the fragments to MainAdapter and attaches both listeners.
 * Checking a button moves the pager to its page, and selecting a page checks the matching button
 * while that button's listener is detached. The order is fixed as home 0, tool 1 and mine 2,
 * matching the order the fragments are added. Permission results are passed on to PermissionUtil.
 */
package com.pelnotra.scanwu.view.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralvelio.modlue_photo_id.wz.util.PermissionUtil
import com.gyf.immersionbar.ImmersionBar
import com.pelnotra.scanwu.R
import com.pelnotra.scanwu.view.home.HomeFragmentKt
import com.pelnotra.scanwu.view.mine.MineFragmentKt
import com.pelnotra.scanwu.view.tool.ToolFragmentKt

class SaWuMainActivity :  AppCompatActivity() {
    companion object {
        private const val TAG = "CameraXBasic"
        private val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * These are created once per activity instance, and the pager receives these same objects, so
     * their order in the list sets the page indices.
     */
    private val homeFragment = HomeFragmentKt()
    private val toolFragment = ToolFragmentKt()
    private val mineFragment = MineFragmentKt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor("#f3f3f5")
            .init()

        setContentView(R.layout.activity_main)

        val fragments = mutableListOf<Fragment>()
        fragments.add(homeFragment)
        fragments.add(toolFragment)
        fragments.add(mineFragment)

        // The adapter uses the activity's supportFragmentManager, and setFragments replaces its
        // list.
        val adapter = MainAdapter(supportFragmentManager)
        adapter.setFragments(fragments)

        findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        // Both listeners are properties initialized when the activity is constructed, so they
        // already exist here even though they are declared below.
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(onPageChangeListener)

        findViewById<RadioButton>(R.id.btn_home).setOnCheckedChangeListener(onCheckedChangeListener)
        findViewById<RadioButton>(R.id.btn_tool).setOnCheckedChangeListener(onCheckedChangeListener)
        findViewById<RadioButton>(R.id.btn_mine).setOnCheckedChangeListener(onCheckedChangeListener)

    }

    /**
     * Requests all three permissions at once with code 2 when any one is missing, and the outcome
     * arrives in onRequestPermissionsResult.
     */
    private fun checkPermission() {
        if (!allPermissionsGranted()) {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
        }
    }

    class MainAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

        private val list = mutableListOf<Fragment>()

        /**
         * The list is cleared before adding, so repeated calls replace the pages rather than
         * append to them. notifyDataSetChanged then lets an attached pager refresh.
         */
        fun setFragments(list: Collection<Fragment>) {
            this.list.clear()
            this.list.addAll(list)
            notifyDataSetChanged()
        }

        /**
         * The list is indexed directly, so a position outside 0 until getCount throws.
         */
        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getCount(): Int {
            return list.size
        }

    }

    interface CheckUpdateCallback {
        fun onCancel()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The results are passed on unchanged after the framework's own handling.
        PermissionUtil.onRequestPermissionResult(
            requestCode, permissions,
            grantResults
        )
    }

    private val REQUEST_CODE_PERMISSIONS = 2
    /**
     * Check if all required permissions have been granted
     */
    private fun allPermissionsGranted() = REQUIRED_PERMISSIONS.all {
        // all is true only when every entry is granted, so one denied permission makes it false.
        ContextCompat.checkSelfPermission(
            baseContext, it) == PackageManager.PERMISSION_GRANTED
    }
    /**
     * Unchecked events are ignored, so only the newly checked button moves the pager.
     */
    private val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (isChecked) {
            // The buttons are looked up again on each event and compared with buttonView. For
            // example, checking btn_tool sets currentItem to 1, which then fires
            // onPageSelected(1).
            when (buttonView) {
                findViewById<RadioButton>(R.id.btn_home) -> findViewById<ViewPager>(R.id.view_pager).currentItem = 0
                findViewById<RadioButton>(R.id.btn_tool) -> findViewById<ViewPager>(R.id.view_pager).currentItem = 1
                findViewById<RadioButton>(R.id.btn_mine) -> findViewById<ViewPager>(R.id.view_pager).currentItem = 2
            }
        }
    }

    private val onPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        // This runs for swipes and for currentItem changes. A position outside 0 to 2 leaves the
        // buttons alone.
        override fun onPageSelected(position: Int) {
            when (position) {
                0 -> {
                    // The listener is detached while checking, so the check does not set
                    // currentItem again for the page already selected. It is reattached right
                    // after.
                    findViewById<RadioButton>(R.id.btn_home).setOnCheckedChangeListener(null)
                    findViewById<RadioButton>(R.id.btn_home).isChecked = true
                    findViewById<RadioButton>(R.id.btn_home).setOnCheckedChangeListener(onCheckedChangeListener)
                }
                1 -> {
                    findViewById<RadioButton>(R.id.btn_tool).setOnCheckedChangeListener(null)
                    findViewById<RadioButton>(R.id.btn_tool).isChecked = true
                    findViewById<RadioButton>(R.id.btn_tool).setOnCheckedChangeListener(onCheckedChangeListener)
                }
                2 -> {
                    findViewById<RadioButton>(R.id.btn_mine).setOnCheckedChangeListener(null)
                    findViewById<RadioButton>(R.id.btn_mine).isChecked = true
                    findViewById<RadioButton>(R.id.btn_mine).setOnCheckedChangeListener(onCheckedChangeListener)
                }
            }
        }

    }

}
