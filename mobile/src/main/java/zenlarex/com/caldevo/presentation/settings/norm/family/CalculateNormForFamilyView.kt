/*
 * The calls the family norm presenter makes on its screen, from the titles and the relative list
 * to the summed balance and the share intent.
 */
package zenlarex.com.caldevo.presentation.settings.norm.family

import android.content.Intent
import com.telbelix.MvpView
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.entity.AchievementModel
import zenlarex.com.caldevo.entity.RelativeModel

interface CalculateNormForFamilyView : MvpView {
    fun setResourceManager(resourceManager: ResourceManager)
    fun showTitle(string: String)
    fun showShareText(string: String)
    fun setEditable(editable: Boolean)
    fun showRelatives(items: List<RelativeModel>)
    /**
     * Takes the two halves of normText's pair: the value and the unit.
     */
    fun showBalance(balance: String, unit: String)
    fun startIntent(intent: Intent)
    fun showAchievement(achievementModel: AchievementModel)
}
