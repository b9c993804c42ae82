package zenlarex.com.caldevo.ui.main

import android.support.v7.widget.CardView
import android.widget.RelativeLayout
import zenlarex.com.caldevo.ViewIdsHolder
import zenlarex.com.caldevo.system.extensions.afterMeasured
import zenlarex.com.caldevo.system.extensions.show
import zenlarex.com.caldevo.system.ui.water.WaveView
import zenlarex.com.caldevo.ui.base.BaseActivity
import zenlarex.com.caldevo.ui.main.pages.PrimaryPage
import zenlarex.com.caldevo.ui.main.pages.SecondaryPage

class MainActivity : BaseActivity() {
    private val primaryPage by lazy { PrimaryPage() }

    private val secondaryPage by lazy { SecondaryPage() }

    // Positions the wave once the main card and the wave view have been measured
    private val waveLayoutCallback: (Any?) -> Unit = {
        findViewById<RelativeLayout>(ViewIdsHolder.ViewIds.mainCard).afterMeasured {
            // Nested so the wave is laid out only after both the main card and the wave view have
            // sizes.
            findViewById<WaveView>(ViewIdsHolder.ViewIds.waveView).afterMeasured { currentView ->
                currentView.updateWaveMargin()
                updateWaveWidth()
                // Shown 300 ms later, after its margin and width have been updated.
                currentView.postDelayed({ currentView.show() }, 300)
                val cardView = findViewById<CardView>(ViewIdsHolder.ViewIds.activitiesCardView)
                // Reads the card height here because it is only valid once measured.
                setActivitiesPanelOffset(cardView.height)
            }
        }
    }
}
