package com.gallabex.html.page1

import androidx.lifecycle.ViewModel

/** Scoped to the home screen; the screen keeps no state in it yet. */
class HomeViewModel : ViewModel()
