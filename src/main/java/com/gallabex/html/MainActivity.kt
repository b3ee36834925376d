package com.gallabex.html

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.qq.e.comm.managers.GDTAdSdk
import com.gallabex.html.databinding.ActivityMainBinding as ZitieBinding
import me.ibrahimsn.lib.SmoothBottomBar
import statusbar.StatusBarModes

class MainActivity : AppCompatActivity() {

	lateinit var navController: NavController
	lateinit var binding: ZitieBinding
	var barVisible = true

	override fun onCreate(s: Bundle?) {
		super.onCreate(s)
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
		supportActionBar?.hide()
		GDTAdSdk.init(this, "YOUR_GDT_APP_ID")
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		binding = ZitieBinding.inflate(layoutInflater)
		setContentView(binding.root)
		supportActionBar?.hide()
		val color: Int = resources.getColor(R.color.background)
		val blue: Int = Color.blue(color)
		val green: Int = Color.green(color)
		val red: Int = Color.red(color)
		// 背景足够亮时使用深色状态栏文字
		val isLight: Boolean = (red * 38 + green * 75 + blue * 15) shr 7 > 225
		val window: Window = window

		val f = window.attributes.flags
		if (f and WindowManager.LayoutParams.FLAG_FULLSCREEN <= 0) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			window.statusBarColor = color
			window.findViewById<View>(android.R.id.content)?.foreground = null

			StatusBarModes.impl.setLightMode(window, isLight)
		}

		this.navController = Navigation.findNavController(this, R.id.main_fragment)
		val mainFragmentView: View = findViewById(R.id.main_fragment)
		// Set up Action Bar
		val navController = navController
		val graph = navController.graph
		val appConfiguration = AppBarConfiguration(graph)
		setupActionBarWithNavController(navController, appConfiguration)

		val popup = PopupMenu(this, null)
		popup.inflate(R.menu.bottom_nav_menu)
		val menu = popup.menu
		val bnv: SmoothBottomBar = binding.bottomBar as SmoothBottomBar
		bnv.setupWithNavController(menu, navController)
	}

	fun hideBottomBar() {
		(binding.bottomBar as SmoothBottomBar).clearAnimation()
		(binding.bottomBar as SmoothBottomBar).animate()
			.translationY((binding.bottomBar as SmoothBottomBar).height.toFloat())
			.setDuration(300)
		barVisible = false
	}

	fun showBottomBar() {
		(binding.bottomBar as SmoothBottomBar).clearAnimation()
		(binding.bottomBar as SmoothBottomBar).animate().translationY(0f).setDuration(300)
		barVisible = true
	}

	companion object {
		/** Banners are only requested in release builds. */
		fun adsAllowedForCurrentBuild(): Boolean = !BuildConfig.DEBUG
	}
}
