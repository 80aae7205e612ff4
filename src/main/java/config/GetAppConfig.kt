package config

import app.bridedex.AppDataLoader

/**
 * Gives the dashboard the app's encrypted store, where it reads whether the team-support dialog
 * was shown.
 */
class GetAppConfig(val appDataLoader: AppDataLoader)
