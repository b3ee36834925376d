/*
 * Sets up the single host screen: a fullscreen, keep-screen-on window with no action bar, the ad
 * SDK initialised, and navigation wired to both the action bar and a custom bottom bar. Fragments
 * cast their activity to this class to call hideBottomBar and showBottomBar, which slide the bar
 * and update barVisible.
 */
package com.gallabex.html

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.qq.e.comm.managers.GDTAdSdk
import com.gallabex.html.databinding.ActivityMainBinding
import statusbar.StatusBarModes

class MainActivity : AppCompatActivity() {

	lateinit var navController: NavController
	lateinit var binding: ActivityMainBinding
	var barVisible = true

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
		supportActionBar?.hide()
		GDTAdSdk.init(this, "YOUR_GDT_APP_ID")
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		binding = ActivityMainBinding.inflate(layoutInflater)
		setContentView(binding.root)
		supportActionBar?.hide()
		// The weights 38, 75 and 15 sum to 128, so shr 7 divides by 128. Pure white gives 255,
		// which is above 225, so it gets dark status bar icons.
		val color: Int = resources.getColor(R.color.background)
		val blue: Int = Color.blue(color)
		val green: Int = Color.green(color)
		val red: Int = Color.red(color)
		// 背景足够亮时使用深色状态栏文字
		val isLight: Boolean = (red * 38 + green * 75 + blue * 15) shr 7 > 225
		val flags = window.attributes.flags
		// The status bar tint and icon mode are applied only when the window flags lack
		// FLAG_FULLSCREEN.
		if (flags and WindowManager.LayoutParams.FLAG_FULLSCREEN <= 0) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			window.statusBarColor = color
			window.findViewById<View>(android.R.id.content)?.foreground = null

			StatusBarModes.impl.setLightMode(window, isLight)
		}

		// Must come after setContentView, since the main_fragment host is in the inflated layout.
		this.navController = Navigation.findNavController(this, R.id.main_fragment)
		// Set up Action Bar
		setupActionBarWithNavController(navController, AppBarConfiguration(navController.graph))

		// The PopupMenu has no anchor and is only used to inflate the menu resource into a Menu
		// for the bottom bar.
		val popup = PopupMenu(this, null)
		popup.inflate(R.menu.bottom_nav_menu)
		binding.bottomBar.setupWithNavController(popup.menu, navController)
	}

	/**
	 * Slides the bar down by its own height over 300 ms. barVisible changes at once, not when the
	 * animation ends.
	 */
	fun hideBottomBar() {
		binding.bottomBar.clearAnimation()
		binding.bottomBar.animate()
			.translationY(binding.bottomBar.height.toFloat())
			.setDuration(300)
		barVisible = false
	}

	fun showBottomBar() {
		binding.bottomBar.clearAnimation()
		binding.bottomBar.animate().translationY(0f).setDuration(300)
		barVisible = true
	}

	companion object {
		/** Banners are only requested in release builds. */
		fun adsAllowedForCurrentBuild(): Boolean = !BuildConfig.DEBUG
	}
}
