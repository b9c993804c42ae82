/*
 * create stores the model in the fragment arguments. onCreateDialog reads it back and picks the
 * message string by achievement type.
 */
package zenlarex.com.caldevo.ui.achievement

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.zenlarex.R
import zenlarex.com.caldevo.entity.AchievementModel
import zenlarex.com.caldevo.entity.AchievementModel.Type

/**
 * Congratulates the user on the achievement it is created with.
 */
class AchievementDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments survive the fragment's recreation, so the model comes back after a rotation; a
        // dialog not built by create fails here.
        val model = arguments!!.getSerializable(ACHIEVEMENT) as AchievementModel
        return AlertDialog.Builder(requireContext())
                .setTitle(R.string.achievements_congratulations)
                .setMessage(titleRes(model.type))
                .setPositiveButton(android.R.string.ok, null)
                .create()
    }

    /**
     * The when is exhaustive over Type, so a new type does not compile until it gets a string
     * here. Some string keys differ from the type names.
     */
    private fun titleRes(type: Type) = when (type) {
        Type.DAY_1 -> R.string.achievements_day1_title
        Type.DAYS_3 -> R.string.achievements_day3_title
        Type.DAYS_7 -> R.string.achievements_day7_title
        Type.DAYS_14 -> R.string.achievements_day14_title
        Type.DAYS_21 -> R.string.achievements_day21_title
        Type.MONTH_3 -> R.string.achievements_month3_title
        Type.MONTH_6 -> R.string.achievements_month6_title
        Type.YEAR_1 -> R.string.achievements_year1_title
        Type.NO_COFFEE -> R.string.achievements_coffee_title
        Type.FRANKNESS -> R.string.achievements_openness_title
        Type.FACTS_EXPERT -> R.string.achievements_expert_title
        Type.FRIENDSHIP -> R.string.achievements_share_title
        Type.WEIGHT_LOSS -> R.string.achievements_weight_title
        Type.CLEANLINESS -> R.string.achievements_health_title
    }

    /**
     * Java callers reach create as AchievementDialog.factory.create.
     */
    companion object factory {
        private const val ACHIEVEMENT = "achievement"

        fun create(model: AchievementModel) = AchievementDialog().apply {
            // putSerializable needs AchievementModel to be Serializable.
            arguments = Bundle().apply { putSerializable(ACHIEVEMENT, model) }
        }
    }
}
