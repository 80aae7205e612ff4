package app.bridedex

import android.content.Context

/** Gives the ad loaders of one placement the application context they load with. */
class AdRepository(val context: Context)
