package config

import app.bridedex.AppDataLoader

/**
 * Gives the dashboard the app's encrypted store, where it records that the team-support dialog
 * was shown.
 */
class SaveAppConfig(val appDataLoader: AppDataLoader)
