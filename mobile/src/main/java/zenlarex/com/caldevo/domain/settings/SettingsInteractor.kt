/*
 * Holds the DataRepository and ResourceManager for the settings screens and has no logic of its
 * own.
 */
package zenlarex.com.caldevo.domain.settings

import zenlarex.com.caldevo.data.repository.DataRepository
import zenlarex.com.caldevo.data.system.manager.ResourceManager

class SettingsInteractor(val repository: DataRepository, val resourceManager: ResourceManager)
